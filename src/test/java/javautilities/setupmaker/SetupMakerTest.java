/*
 * Drives Setup Maker end to end through the Dialogs helpers: the one-time setup fills every step
 * of the shared maker, answers its modal dialogs, and builds an installer jar. The tests then
 * check that jar's entries and settings, run the installer twice in child JVMs through
 * InstallerDriver, and use the same maker for the menu and build tests. A second maker checks the
 * refusals. The tests rely on the setup having finished, on the static maker, pkg and jar fields,
 * and on the static setupmaker.pn counter that step() polls.
 */
package javautilities.setupmaker;

import static javautilities.setupmaker.Dialogs.choose;
import static javautilities.setupmaker.Dialogs.dialog;
import static javautilities.setupmaker.Dialogs.escape;
import static javautilities.setupmaker.Dialogs.find;
import static javautilities.setupmaker.Dialogs.later;
import static javautilities.setupmaker.Dialogs.onEdt;
import static javautilities.setupmaker.Dialogs.press;
import static javautilities.setupmaker.Dialogs.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives Setup Maker from its start over a package folder and builds an installer jar, then runs
 * that installer in a child JVM, since it ends in System.exit.
 */
class SetupMakerTest
{
    /**
     * Static, so JUnit gives all the tests in this class one temporary folder, which holds every
     * folder and jar they use.
     */
    @TempDir
    static Path work;
    /**
     * Both are set once in buildAnInstaller. The installer and jar tests read jar.
     */
    static File pkg, jar;
    /**
     * The one Setup Maker the setup fills and the menu and build tests go on driving. close()
     * disposes its frame.
     */
    static setupmaker maker;
    
    /**
     * Presses and then polls the static step counter until it equals step. With waitFor's 400
     * polls 50 ms apart, a step has about 20 seconds to change.
     */
    static void step(Runnable press, int step) throws Exception
    {
        // The press goes through later, so if it blocks the event thread in a modal dialog, this
        // thread can still go on.
        later(press);
        // The check runs on the event thread, as waitFor runs every condition there.
        waitFor("step " + step, () -> setupmaker.pn == step);
    }
    
    /** Steps 4 to 6 remind once that no default install path was set; it is only preferred. */
    static void stepAfterReminder(Runnable press, int step) throws Exception
    {
        // With onEdt, the press would wait until the modal reminder closed, so nothing would be
        // left to answer it.
        later(press);
        press("Message", "OK");
        waitFor("step " + step, () -> setupmaker.pn == step);
    }
    
    /**
     * Runs once before any test, and every test depends on the jar and the state of the maker it
     * leaves.
     */
    @BeforeAll
    static void buildAnInstaller() throws Exception
    {
        // The package folder holds three subfolders, app, app/sub and docs, which the jar test
        // expects as three entries.
        pkg = work.resolve("Demo").toFile();
        Files.createDirectories(work.resolve("Demo/app/sub"));
        Files.createDirectories(work.resolve("Demo/docs"));
        Files.writeString(work.resolve("Demo/readme.txt"), "read me");
        // Sizes of a few KB, so that the space required shows a change.
        Files.writeString(work.resolve("Demo/app/a.txt"), "app file\n".repeat(600));
        Files.writeString(work.resolve("Demo/app/sub/b.txt"), "nested file\n".repeat(300));
        Files.writeString(work.resolve("Demo/docs/d.txt"), "doc file\n".repeat(300));
        File licence = work.resolve("licence.txt").toFile();
        Files.writeString(licence.toPath(), "Use it kindly.");
        // The test takes an image that ships with setupmaker, so every image chooser gets a real
        // file.
        File image = new File(setupmaker.class.getResource("images/1.gif").toURI());
        jar = work.resolve("Demo-setup.jar").toFile();
        
        // The maker is built and shown on the event thread, and the setup waits until it shows.
        onEdt(() -> {
            maker = new setupmaker();
            maker.show();
        });
        // A browse press opens a modal file chooser, so it is queued with later and answered by
        // choose.
        later(() -> maker.pn00.br.doClick());
        choose(image);
        step(() -> maker.pn01.n.doClick(), 1);
        
        later(() -> maker.pn10.br.doClick());
        choose(image);
        later(() -> maker.pn10.br2.doClick());
        choose(licence);
        // Pressed with onEdt, which waits, so this press opens no modal dialog.
        onEdt(() -> maker.pn11.l2.doClick());
        step(() -> maker.pn11.n.doClick(), 2);
        
        // postActionEvent fires the field's action listeners as Enter would. The jar test later
        // expects th to be Components.
        onEdt(() -> {
            maker.pn20.p3.setText("Components");
            maker.pn20.p3.postActionEvent();
        });
        later(() -> maker.pn20.br.doClick());
        choose(image);
        later(() -> maker.pn20.br2.doClick());
        choose(pkg);
        // Choosing the package folder opens this naming dialog. Column 0 holds a folder name and
        // column 1 its display name.
        JDialog names = dialog("Set Entry Display name");
        onEdt(() -> {
            JTable table = find(names, JTable.class, t -> true);
            for (int row = 0; row < table.getRowCount(); row++)
                if (table.getValueAt(row, 0).equals("app")) table.setValueAt("Application", row, 1);
            // The dialog is shut by a window-closing event, as the title bar's close box would
            // shut it. It has no button for this.
            names.dispatchEvent(new WindowEvent(names, WindowEvent.WINDOW_CLOSING));
        });
        // The package keys appear after the dialog closes. tl becomes 3, one for each folder.
        waitFor("the package keys", () -> maker.file.getProperty("tl") != null);
        
        // Each preview's Back and Next go to the steps beside it.
        step(() -> maker.pn21.n.doClick(), 3);
        // Going back to step 2 and forward again shows that the move does not lose the page's
        // settings.
        step(() -> maker.pn31.b.doClick(), 2);
        step(() -> maker.pn21.n.doClick(), 3);
        later(() -> maker.pn30.br.doClick());
        choose(image);
        stepAfterReminder(() -> maker.pn31.n.doClick(), 4);
        step(() -> maker.pn41.b.doClick(), 3);
        // The reminder shows again on this second move to step 4.
        stepAfterReminder(() -> maker.pn31.n.doClick(), 4);
        
        later(() -> maker.pn40.br.doClick());
        choose(image);
        // The jar test expects this cell as p50.0 and the row count as p5l = 1.
        onEdt(() -> maker.pn40.tb.setValueAt("Your name", 0, 0));
        // The table grows a blank row once the last one is filled.
        waitFor("a blank option row", () -> maker.pn40.pl.length == 2 && maker.pn40.pl[1].isEmpty());
        stepAfterReminder(() -> maker.pn41.n.doClick(), 5);
        
        later(() -> maker.pn50.br.doClick());
        choose(image);
        later(() -> maker.pn50.br2.doClick());
        choose(image);
        // Step 6 through the index on the left: slot i is a circle centred at (38, 37 + 65 i).
        stepAfterReminder(() -> maker.index.dispatchEvent(new MouseEvent(maker.index, MouseEvent.MOUSE_CLICKED, 0, 0, 38, 37 + 6 * 65, 1, false, MouseEvent.BUTTON1)), 6);
        assertEquals(6, maker.index.getIndex());
        
        // Help service off, help button disabled; a splash screen.
        onEdt(() -> {
            // The jar test checks these two clicks as ehs false, dhb true and hhb false.
            maker.pn60.c1.doClick();
            maker.pn60.rb1.doClick();
        });
        later(() -> maker.pn60.mb1.doClick());
        choose(image);
        
        // Build shows a message about the output directory, then a chooser for the jar, then
        // Success.
        later(() -> maker.build.doClick());
        press("Specify output directory", "OK");
        choose(jar);
        press("Success", "OK");
    }
    
    @AfterAll
    static void close() throws Exception
    {
        // The fresh maker in the refusal test disposes its own frame, so only the shared one is
        // left to close here.
        onEdt(() -> maker.fr.dispose());
    }
    
    @Test
    void theJarHoldsThePayloadImagesInstallerAndSettings() throws Exception
    {
        try (JarFile jf = new JarFile(jar))
        {
            // The manifest starts the jar at the setup class, which the jar also holds.
            assertEquals("setup", jf.getManifest().getMainAttributes().getValue("Main-Class"));
            for (String name : List.of("pf/readme.txt", "pf/app/", "pf/app/a.txt", "pf/app/sub/b.txt", "pf/docs/d.txt",
                "images/ui1", "images/ui2", "images/ui3", "images/ui4", "images/ui5", "images/ui6", "images/idi", "images/ss",
                "images/tic.gif", "images/fi.gif", "lic", "setup.class", "setup$ComponentPage.class", "setup$DestinationPage$1.class",
                "JUTree.class", "JWLine.class"))
                assertTrue(jf.getEntry(name) != null, name);
            // The licence chosen at step 1 is stored byte for byte as the entry lic.
            assertEquals("Use it kindly.", new String(jf.getInputStream(jf.getEntry("lic")).readAllBytes()));
            
            Properties p = new Properties();
            // The settings are stored as an XML properties file, prop.xml.
            p.loadFromXML(jf.getInputStream(jf.getEntry("prop.xml")));
            assertEquals("Demo", p.getProperty("name"));
            assertEquals("Components", p.getProperty("th"));
            assertEquals("user.home", p.getProperty("dp"));
            assertEquals("3", p.getProperty("tl"));
            List<String> names = new ArrayList<>();
            // Folder i has its path under i.4 and its display name under i.1, e.g.
            // pf/app/=Application. containsAll leaves their order open.
            for (int i = 0; i < 3; i++) names.add(p.getProperty(i + ".4") + "=" + p.getProperty(i + ".1"));
            assertTrue(names.containsAll(List.of("pf/app/=Application", "pf/app/sub/=sub", "pf/docs/=docs")), names.toString());
            assertEquals(List.of("true", "1", "Your name", "true", "true"),
                List.of(p.getProperty("fivep"), p.getProperty("p5l"), p.getProperty("p50.0"), p.getProperty("p51.0"), p.getProperty("p52.0")));
            assertEquals(List.of("false", "true", "false"), List.of(p.getProperty("ehs"), p.getProperty("dhb"), p.getProperty("hhb")));
        }
    }
    
    /** Runs the installer on the jar in a child JVM with user.home at home; returns its output. */
    static String installer(String mode, Path home) throws Exception
    {
        // The test classes folder goes on the child's class path after the jar, so InstallerDriver
        // is found.
        String testClasses = new File(SetupMakerTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // Setting user.home points the user.home install path (dp) at this folder. Output and
        // errors go to installer.log there.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + home, "-cp", jar + File.pathSeparator + testClasses, "InstallerDriver", mode, jar.getPath())
            .redirectErrorStream(true).redirectOutput(home.resolve("installer.log").toFile()).start();
        boolean ended = p.waitFor(2, TimeUnit.MINUTES);
        // A hung child is killed, and the log is read before the assertions so that it shows up in
        // their messages.
        if (!ended) p.destroyForcibly();
        String out = Files.readString(home.resolve("installer.log"));
        assertTrue(ended, out);
        assertEquals(0, p.exitValue(), out);
        return out;
    }
    
    @Test
    void theInstallerInstallsTheTickedComponents() throws Exception
    {
        // In install mode the driver leaves app unticked, so only readme.txt and docs are copied.
        Path home = Files.createDirectories(work.resolve("home"));
        installer("install", home);
        Path to = home.resolve("Demo");
        assertEquals("read me", Files.readString(to.resolve("readme.txt")));
        assertEquals("doc file\n".repeat(300), Files.readString(to.resolve("docs/d.txt")));
        assertFalse(Files.exists(to.resolve("app")));
    }
    
    @Test
    void theInstallerRulesSelectComponentsPathsPagesAndSpace() throws Exception
    {
        Path home = Files.createDirectories(work.resolve("rules"));
        // Each test gets its own home folder, so the two installs cannot see each other's files.
        installer("rules", home);
        // The last rule ran the copy without the options page, with docs unticked.
        assertTrue(Files.exists(home.resolve("Demo/app/sub/b.txt")));
        assertFalse(Files.exists(home.resolve("Demo/docs")));
    }
    
    @Test
    void theMenusOpenHelpShowAboutAndAskBeforeExit() throws Exception
    {
        // Index opens a window owned by the frame. It counts once an editor pane in it has loaded
        // a page, and it is disposed so the later tests do not see it.
        later(() -> menu("Index").doClick());
        waitFor("the help viewer", () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w.getOwner() == maker.fr && find(w, JEditorPane.class, e -> e.getPage() != null) != null)
                {
                    w.dispose();
                    return true;
                }
            return false;
        });
        later(() -> menu("About").doClick());
        press("About", "OK");
        // Exit asks Quit? in a modal dialog, hence later.
        later(() -> menu("Exit").doClick());
        // A question closed with Escape is asked again.
        JDialog quit = dialog("Quit?");
        onEdt(() -> escape(quit));
        waitFor("the question to close", () -> !quit.isShowing());
        // No keeps Setup Maker open for the tests after this one.
        press("Quit?", "No");
        waitFor("Setup Maker to show again", () -> maker.fr.isShowing());
    }
    
    /** Builds this package folder into out with the Build button; returns the build's thread. */
    static Thread build(Path folder, File out) throws Exception
    {
        // The build reads the folder from this field, so setting it changes the package being
        // built.
        onEdt(() -> maker.pn20.p2.setText(folder.toString()));
        later(() -> maker.build.doClick());
        press("Specify output directory", "OK");
        // Read between the message and the chooser. The caller joins this thread to know when the
        // build has ended.
        Thread builder = maker.bt;
        choose(out);
        return builder;
    }
    
    @Test
    void aStoppedOrFailedBuildSavesNoJarAndAFailureIsTold() throws Exception
    {
        // A named pipe holds the build at its only entry until something writes to it.
        Path held = Files.createDirectories(work.resolve("held"));
        File pipe = held.resolve("pipe").toFile();
        // mkfifo needs a Unix-like system, and the test fails at once if the command fails.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        File out = work.resolve("stopped.jar").toFile();
        Thread builder = build(held, out);
        JDialog building = dialog("Building");
        // Cancel asks Stop? modally, so it is pressed with later.
        later(() -> find(building, JButton.class, b -> "Cancel".equals(b.getText())).doClick());
        press("Stop?", "Yes");
        Thread writer = new Thread(() -> {
            try
            {
                // Opening the pipe for writing and closing it gives the blocked reader
                // end-of-file, which lets the build thread see the stop.
                new FileOutputStream(pipe).close();
            }
            catch (IOException e)
            {
            }
        });
        // Opening a pipe for writing blocks until a reader opens it, so the writer is a daemon and
        // cannot keep the JVM alive.
        writer.setDaemon(true);
        writer.start();
        builder.join(60000);
        assertFalse(builder.isAlive(), "the stopped build still runs");
        assertFalse(out.exists());
        
        // An entry that cannot be read leaves the build short.
        Path broken = Files.createDirectories(work.resolve("broken"));
        // A link to a missing file can be listed but not read.
        Files.createSymbolicLink(broken.resolve("gone.txt"), broken.resolve("missing.txt"));
        out = work.resolve("failed.jar").toFile();
        builder = build(broken, out);
        press("Error", "OK");
        builder.join(60000);
        assertFalse(out.exists());
        // After the failure, the maker's view and change buttons show again and the Building
        // dialog has closed.
        assertTrue(maker.view.isVisible() && maker.change.isVisible() && !building.isShowing());
    }
    
    /** The message of the showing dialog of that title, which is then closed with OK. */
    static Object message(String title) throws Exception
    {
        JDialog d = dialog(title);
        Object[] message = new Object[1];
        // The message is read on the event thread before OK closes the dialog.
        onEdt(() -> message[0] = find(d, JOptionPane.class, p -> true).getMessage());
        press(title, "OK");
        return message[0];
    }
    
    @Test
    void withoutPackageFilesLaterStepsAndAnEmptyFolderAreRefused() throws Exception
    {
        // A second maker, so that the shared one keeps its filled steps.
        setupmaker[] fresh = new setupmaker[1];
        onEdt(() -> {
            fresh[0] = new setupmaker();
            fresh[0].show();
        });
        // pn is static and shared with the maker the other cases drive, so it must stay as it was.
        int step = setupmaker.pn;
        // Slot 4 reminds of the first image, the second image and the licence, then refuses.
        later(() -> fresh[0].index.dispatchEvent(new MouseEvent(fresh[0].index, MouseEvent.MOUSE_CLICKED, 0, 0, 38, 37 + 4 * 65, 1, false, MouseEvent.BUTTON1)));
        // Three reminders, each titled Message, come before the refusal. Slot 4 is clicked at y 37
        // + 260 = 297.
        for (int i = 0; i < 3; i++) press("Message", "OK");
        assertEquals("It is essential that\nyou set Package Files.", message("Error!"));
        assertEquals(0, fresh[0].index.getIndex());
        // The refused move leaves the static counter where it was.
        assertEquals(step, setupmaker.pn);
        
        Path empty = Files.createDirectories(work.resolve("empty"));
        later(() -> fresh[0].pn20.br2.doClick());
        choose(empty.toFile());
        assertEquals("Directory cannot be selected as the\nProject Directory.", message("Error"));
        // The refused folder is not written to the field, which stays empty.
        assertEquals("", fresh[0].pn20.p2.getText());
        onEdt(() -> fresh[0].fr.dispose());
    }
    
    /**
     * Returns the first item of this text in any menu of the frame's menu bar, or null if none has
     * it.
     */
    JMenuItem menu(String text)
    {
        for (int i = 0; i < maker.fr.getJMenuBar().getMenuCount(); i++)
            for (int j = 0; j < maker.fr.getJMenuBar().getMenu(i).getItemCount(); j++)
                if (text.equals(maker.fr.getJMenuBar().getMenu(i).getItem(j).getText())) return maker.fr.getJMenuBar().getMenu(i).getItem(j);
        return null;
    }
}
