/*
 * Checks inside a running workbench that the Qt cheat sheet prompt appears once after early
 * startup, is skipped while its preference flag is set, and opens the cheat sheet view when
 * answered Yes after the flag is cleared.
 */
package com.torbenix.qtcppintegrationhelp;

import static org.eclipse.ui.PlatformUI.*;
import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.internal.cheatsheets.views.CheatSheetView;
import org.junit.jupiter.api.Test;

class QtCheatSheetLauncherDialogTest
{
	/**
	 * Preference flag that asked reads back after answering.
	 */
	private static final String SHOWN = "com.torbenix.qtcppintegrationhelp.qtcheatsheetlauncherdialogalreadyshown";
	private boolean asked;

	// Runs queued calls, answering their question Yes or by closing it
	private boolean asked(boolean yes)
	{
		Display display = Display.getCurrent();
		asked = false;
		// Queued, so it runs only after tasks already posted to the display.
		display.asyncExec(() -> {
			for (Shell shell : display.getShells())
				if (shell.getText().equals("Qt Eclipse Integration"))
				{
					asked = true;
					if (yes)
						shell.getDefaultButton().notifyListeners(SWT.Selection, null);
					else
						shell.close();
				}
		});
		while (display.readAndDispatch());
		// True only when a prompt was found and the flag ended set.
		return asked && getPreferenceStore().getBoolean(SHOWN);
	}

	private Object activePart()
	{
		return getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
	}

	@Test
	void askedOncePerWorkspace() throws Exception
	{
		// Waits for the early-startup jobs before checking for their prompt.
		Job.getJobManager().join("earlyStartup", null);
		assertTrue(asked(false));
		assertFalse(activePart() instanceof CheatSheetView);
		QtCheatSheetLauncherDialog.executeIfNotAlreadyShown();
		assertFalse(asked(false));
		// Clearing the flag makes the next call prompt again.
		getPreferenceStore().setValue(SHOWN, false);
		QtCheatSheetLauncherDialog.executeIfNotAlreadyShown();
		assertTrue(asked(true));
		assertEquals("com.torbenix.qtcppintegrationhelp.cheatsheet", ((CheatSheetView) activePart()).getCheatSheetViewer().getCheatSheetID());
	}
}
