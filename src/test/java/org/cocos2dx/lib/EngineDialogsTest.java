package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import host.GameHost;
import libgame.ShadowNativeWrapper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class EngineDialogsTest extends GameHost {
    @Before
    public void engineFresh() {
        startGame();
        ShadowNativeWrapper.calls.clear();
    }

    private AlertDialog shown() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void alertViewReportsTheClickedButtonWithItsSerial() {
        NativeWrapper.showAlertView(7, "Gift", "Take it?", new String[] {"No", "Yes", "Later", "Never"});
        AlertDialog dialog = shown();
        assertTrue(dialog.isShowing());
        assertEquals("Take it?", shadowOf(dialog).getMessage());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("[nativeClickedButtonAtIndex(7, 2)]", ShadowNativeWrapper.calls.toString());
    }

    @Test
    public void inputDialogHandsTheTrimmedText() {
        NativeWrapper.showInputDialog("Name", "");
        AlertDialog dialog = shown();
        ((EditText) shadowOf(dialog).getView()).setText("  Ann  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowNativeWrapper.calls.contains("nativeInputDialogConfirmed(Ann)"));
    }
}
