import static javautilities.setupmaker.Dialogs.choose;
import static javautilities.setupmaker.Dialogs.dialog;
import static javautilities.setupmaker.Dialogs.escape;
import static javautilities.setupmaker.Dialogs.later;
import static javautilities.setupmaker.Dialogs.onEdt;
import static javautilities.setupmaker.Dialogs.press;
import static javautilities.setupmaker.Dialogs.waitFor;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.zip.ZipEntry;

import javax.swing.JDialog;

/**
 * Test main, run in a child JVM on an installer jar that Setup Maker built: presses the
 * installer's buttons as a person would ("install"), or checks the rules its pages rest on
 * ("rules"). Both end in setup's own System.exit(0) after its "Done" message; a failed check exits
 * with 1.
 */
public class InstallerDriver
{
    static setup s;
    
    static void check(boolean ok, String what)
    {
        if (!ok)
        {
            System.out.println("FAILED: " + what);
            System.exit(1);
        }
    }
    
    /** The row of the component at this "pf/" path. */
    static int row(String path)
    {
        for (int a = 0; ; a++) if (new String(s.schar[a][4]).equals(path)) return a;
    }
    
    /** The row on screen, where a collapsed component hides its sub-components. */
    static int shownRow(String path)
    {
        int shown = 0;
        for (int a = 0; a < row(path); shown++)
        {
            String id = new String(s.schar[a][0]);
            a++;
            if (s.schar[a - 1][3].length == 1) while (a < s.schar.length && new String(s.schar[a][0]).startsWith(id)) a++;
        }
        return shown;
    }
    
    public static void main(String[] args) throws Exception
    {
        // setup reads its jar from the class path, which here also holds this driver.
        System.setProperty("java.class.path", args[1]);
        onEdt(() -> s = new setup());
        if (args[0].equals("install")) install();
        else rules();
        press("Done", "OK");
        Thread.sleep(10000);
        check(false, "setup did not exit");
    }
    
    static void install() throws Exception
    {
        check(s.frame.getContentPane() == s.welcomePage, "the welcome page comes first");
        check(s.welcomePage.helpButton.getParent() == s.welcomePage && !s.welcomePage.helpButton.isEnabled(), "a disabled help button");
        
        // Cancel asks first; a question closed with Escape is asked again.
        later(() -> s.welcomePage.cancelButton.doClick());
        JDialog question = dialog("Exit confirmation");
        onEdt(() -> escape(question));
        waitFor("the question to close", () -> !question.isShowing());
        press("Exit confirmation", "No");
        waitFor("the installer to show again", () -> s.frame.isShowing());
        onEdt(() -> s.welcomePage.nextButton.doClick());
        onEdt(() -> s.licensePage.nextButton.doClick());
        check(s.frame.getContentPane() == s.licensePage, "Next waits for the licence to be accepted");
        onEdt(() -> {
            s.licensePage.acceptRadio.doClick();
            s.licensePage.nextButton.doClick();
        });
        check(s.frame.getContentPane() == s.componentPage, "the component page");
        
        // A click on the name of "Application" unticks it with its sub-component, and the space
        // required drops.
        String before = s.componentPage.spaceRequired.getText();
        int depth = new String(s.schar[row("pf/app/")][0]).split("\\.").length - 1;
        onEdt(() -> s.componentPage.tree.dispatchEvent(new MouseEvent(s.componentPage.tree, MouseEvent.MOUSE_CLICKED, 0, 0,
            depth * 19 + 15, 15 + 17 * shownRow("pf/app/") + 8, 1, false, MouseEvent.BUTTON1)));
        check(s.schar[row("pf/app/")][2].length == 1 && s.schar[row("pf/app/sub/")][2].length == 1, "app and app/sub unticked");
        check(!before.equals(s.componentPage.spaceRequired.getText()), "space required recomputed");
        
        onEdt(() -> s.componentPage.nextButton.doClick());
        check(s.destinationPage.pathLabel.getText().equals(System.getProperty("user.home") + File.separator + "Demo"), "default path");
        onEdt(() -> s.destinationPage.nextButton.doClick());
        check(s.frame.getContentPane() == s.optionsPage, "the options page");
        check(s.optionLabels[0].getText().equals("Your name") && s.optionFields[0] != null, "the option row");
        
        File picked = new File(System.getProperty("user.home"));
        later(() -> s.optionButtons[0].doClick());
        choose(picked);
        check(s.optionFields[0].getText().equals(picked.getAbsolutePath()), "Browse fills the row's field");
        later(() -> s.optionsPage.nextButton.doClick());
    }
    
    static void rules() throws Exception
    {
        check(s.getRelativePath("pf/docs/read%20me.txt").equals("docs" + File.separator + "read me.txt"), "relative file path");
        check(s.getRelativePath("pf/app/sub/").equals("app" + File.separator + "sub"), "relative folder path");
        
        // Files directly under pf/ are always chosen; others follow their folder's tick.
        check(s.isSelected("pf/readme.txt") && s.isSelected("pf/docs/d.txt") && s.isSelected(new ZipEntry("pf/docs/")), "all ticked");
        check(!s.isSelected("pf/app/sub/more/c.txt") && !s.isSelected(new ZipEntry("pf/app/a.txt")), "only rows' own paths match");
        s.schar[row("pf/docs/")][2] = new char[1];
        check(!s.isSelected("pf/docs/d.txt") && !s.isSelected(new ZipEntry("pf/docs/")) && s.isSelected("pf/readme.txt"), "docs unticked");
        check(s.isSelected("pf/app/sub/b.txt"), "a ticked nested component");
        
        // "t" adds the sizes of the ticked components.
        long ticked = 0;
        for (int a = 0; a < s.schar.length; a++) if (s.schar[a][2].length == 0) ticked += Long.parseLong(s.settings.getProperty(a + ".5"));
        onEdt(() -> s.actionPerformed(new ActionEvent(s, ActionEvent.ACTION_PERFORMED, "t")));
        check(s.requiredSize == ticked, "space of the ticked components");
        check(s.destinationPage.spaceRequired.getText().equals("Space Required :" + ticked / 1024 + " KB"), "space shown");
        
        // Page 4 is the options page only while "fivep" is "true"; otherwise the copy starts.
        onEdt(() -> s.actionPerformed(new ActionEvent(s, ActionEvent.ACTION_PERFORMED, "4")));
        check(s.frame.getContentPane() == s.optionsPage, "options page");
        s.settings.setProperty("fivep", "false");
        later(() -> s.actionPerformed(new ActionEvent(s, ActionEvent.ACTION_PERFORMED, "4")));
        waitFor("the progress page", () -> s.frame.getContentPane() == s.progressPage);
    }
}
