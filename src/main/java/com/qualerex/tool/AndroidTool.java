/*
 * Static helpers for the meeting screens. Several pass straight through to
 * com.norravo.tool.AndroidTool; the rest read display metrics, edit text fields, strip whitespace
 * or run shell commands.
 */
package com.qualerex.tool;

import android.content.Context;
import android.widget.EditText;

/**
 * Small Android helpers of the older meeting program (its screens and MeetingTool). Those that the
 * program's built tools already have are handed on to com.norravo.tool.AndroidTool.
 */
public class AndroidTool {
    private AndroidTool() {
    }

    public static String getVersion(Context context) {
        return com.norravo.tool.AndroidTool.getVersion(context);
    }

    public static boolean isAppForground(Context context, String packageName) {
        return com.norravo.tool.AndroidTool.isAppForground(context, packageName);
    }

    /**
     * Sets the text and puts the cursor after it.
     */
    public static void setEditText(EditText editText, String text) {
        editText.setText(text);
        // Reads the length back from the field rather than from text, so the cursor lands at the
        // end of what the field actually holds.
        editText.setSelection(editText.getText().length());
    }

    /**
     * The text without blanks, tabs and line breaks; "" for null.
     */
    public static String replaceBlank(String str) {
        // The regex \s removes every whitespace character, so " a<tab>b" becomes "ab".
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    public static String getNetworkTypeStr(Context context) {
        return com.norravo.tool.AndroidTool.getNetworkTypeStr(context);
    }

    /**
     * The command's output.
     */
    public static String execCommand(String command) {
        return com.norravo.tool.AndroidTool.execCommand(command, true);
    }

    /**
     * Runs a command without waiting for it.
     */
    public static void runCommand(String command) {
        try {
            // exec starts the process and returns at once; its output is never read.
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * The screen's density in dots per inch.
     */
    public static float screenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The screen's scale: pixels per dp.
     */
    public static float screenScale(Context context) {
        // The scale is dpi divided by 160: a 480 dpi screen gives 3.0.
        return context.getResources().getDisplayMetrics().density;
    }

    public static int GetPId() {
        return android.os.Process.myPid();
    }

    /**
     * Ends the process; Android takes no exit code from outside the process itself.
     */
    public static void TerminateProcess(int pid, int exitCode) {
        android.os.Process.killProcess(pid);
    }
}
