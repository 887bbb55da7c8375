package com.torbenix.qtcppintegrationhelp;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.cheatsheets.OpenCheatSheetAction;

/*
 * This class launches the Qt Cheat sheet once
 * per workspace, asking the user first.
 */
public class QtCheatSheetLauncherDialog implements IStartup {

	private static final String PACKAGENAME=QtCheatSheetLauncherDialog.class.getPackage().getName();
	private static final String QTCHEATSHEETLAUNCHERDIALOGALREADYSHOWN = PACKAGENAME+".qtcheatsheetlauncherdialogalreadyshown"; //$NON-NLS-1$
	private static final String QTCHEATSHEETID = PACKAGENAME+".cheatsheet"; //$NON-NLS-1$
	private static final String DIALOGMESSAGE = 
		"This workspace has been launched the first time\n" +
		"with the Qt Eclipse integration.\n"+
		"\n" +
		"Do you want to launch the Qt Cheat sheet now?\n"+
		"\n" +
		"You can also launch it via (Help > Cheat Sheets... > Qt development), later";
	
	
	//Called at the end of the IDE startup; the check runs in the UI thread
	//If our dialog is not shown, show it...
	public static void executeIfNotAlreadyShown()
	{
		// earlyStartup runs off the UI thread, so the check and the dialog are queued onto the
		// display thread, where MessageDialog must be opened.
		Display.getDefault().asyncExec(new Runnable(){
			public void run() {
				if(!getDialogAlreadyShown())
				{
					execute();					
				}
			}
		});

	}
	
	//Launches the cheat sheet, after confirming with the user
	private static void execute() {
		
		//Set the dialog shown to true
		setDialogAlreadyShown(true);
		
		// The flag is already stored at this point, so answering No or closing the dialog also
		// counts as shown and the question is not asked again.
		boolean userSelectedYes=MessageDialog.openQuestion(
				PlatformUI.getWorkbench().getDisplay().getActiveShell(),
				"Qt Eclipse Integration",
				DIALOGMESSAGE);
		if(userSelectedYes)
		{
			new OpenCheatSheetAction(QTCHEATSHEETID).run();
		}
	}

	//Get the status of the dialog
	private static boolean getDialogAlreadyShown(){
		// A key that was never written reads as false, so a fresh preference store shows the
		// dialog.
		return PlatformUI.getPreferenceStore().getBoolean(QTCHEATSHEETLAUNCHERDIALOGALREADYSHOWN);
	}
	
	//Set the status of the dialog to shown or not
	private static void setDialogAlreadyShown(boolean bshown){
		PlatformUI.getPreferenceStore().setValue(QTCHEATSHEETLAUNCHERDIALOGALREADYSHOWN, bshown);
	}


	//Called after IDE startup, launch cheat sheet via UI thread
	public void earlyStartup() {
		executeIfNotAlreadyShown();
	}

}
