/*
 * Runs a six-page Swing install wizard that takes its settings, license text and payload from the
 * jar named by java.class.path, then copies that jar's pf/ entries into a chosen folder. The
 * constructor loads prop.xml, builds the per-row component table schar and the option rows, builds
 * every page up front and shows the welcome page. Each page turns its buttons into an
 * ACTION_PERFORMED event whose command is a one-digit page number, and the outer actionPerformed
 * swaps the frame's content pane to match. The component tree is given this object as its
 * changeListener, and a "t" command recomputes the required size. Reaching the last step starts
 * run on a new thread, which copies the ticked entries, advances the progress bar and exits the
 * JVM.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * Serves both as the page router (ActionListener) and as the copy job (Runnable); the fields
 * listener and runner both point back at this instance.
 */
class setup implements ActionListener, Runnable {

    JFrame frame;
    JPanel panel;
    JPanel optionsPanel;
    /**
     * Holds the key/value pairs from the jar's prop.xml; every page, the schar table and the
     * option rows read their text and sizes from it, so it must be loaded before anything else in
     * the constructor.
     */
    Properties settings = new Properties();
    Properties props = new Properties();
    JFileChooser fileChooser;
    ActionListener listener;
    Runnable runner;
    /**
     * Parallel per-row arrays for the options page: index a is row a, and an entry stays null when
     * that row's p51 or p52 flag is not "true".
     */
    JTextField[] optionFields;
    JButton[] optionButtons;
    JLabel[] optionLabels;
    /**
     * Destination folder; first set by the DestinationPage constructor, replaced by a successful
     * Browse there, and read by run when copying.
     */
    String installPath;
    WelcomePage welcomePage;
    LicensePage licensePage;
    ComponentPage componentPage;
    DestinationPage destinationPage;
    OptionsPage optionsPage;
    ProgressPage progressPage;
    boolean helpDisabled;
    boolean helpHidden;
    boolean ehsEnabled;
    /**
     * Total bytes of the ticked components, starting from "tsize" and recomputed on each "t"
     * command; pages show it divided by 1024 as KB.
     */
    long requiredSize;
    /**
     * One row per component with five slots: slots 0, 1 and 4 hold text, while slots 2 and 3 are
     * arrays whose length is all that is set here. An empty slot 2 marks the row as ticked, and
     * slot 4 is the pf/ path that isSelected compares against.
     */
    char schar[][][];
    static String cachedPath;
    static int currentPage = 0;

    setup() {
        try {
            // If prop.xml is missing, getFile shows an error and returns null; the stream
            // constructor then throws a NullPointerException that this catch does not handle, so
            // main reports it and exits.
            settings.loadFromXML(new ByteArrayInputStream(getFile("prop.xml")));
        } catch (IOException e) {
        }
        frame = new JFrame(settings.getProperty("name") + " Setup");
        // Closing the window goes through the confirmation handler below instead of closing the
        // frame directly.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setResizable(false);
        frame.setPreferredSize(new Dimension(499, 375));
        // Centers the 499 by 375 frame: on a 1920 by 1080 screen x = 960 - 247 = 713 and y = 540 -
        // 175 = 365.
        frame.setLocation((int) (Toolkit.getDefaultToolkit().getScreenSize().getWidth()) / 2 - 247, (int) (Toolkit.getDefaultToolkit().getScreenSize().getHeight()) / 2 - 175);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // The frame is hidden while the question is open and shown again if the answer is
                // No.
                frame.setVisible(false);
                if (ask("Are you sure you want to stop setup in middle and exit?", "Exit confirmation?")) {
                    frame.setVisible(false);
                    System.exit(0);
                } else {
                    frame.setVisible(true);
                }
            }
        });
        listener = this;
        // A missing or non-numeric "tsize" throws here and ends setup through main.
        requiredSize = Long.parseLong(settings.getProperty("tsize"));
        runner = this;
        // "tl" gives the number of rows; for row 2 the keys read are "2.0" through "2.4", with
        // "2.2" and "2.3" giving array lengths rather than text.
        schar = new char[Integer.parseInt(settings.getProperty("tl"))][5][0];
        for (int a = 0; a < schar.length; a++) {
            schar[a][0] = settings.getProperty(a + ".0").toCharArray();
            schar[a][1] = settings.getProperty(a + ".1").toCharArray();
            schar[a][2] = new char[Integer.parseInt(settings.getProperty(a + ".2"))];
            schar[a][3] = new char[Integer.parseInt(settings.getProperty(a + ".3"))];
            schar[a][4] = settings.getProperty(a + ".4").toCharArray();
        }
        optionsPanel = new JPanel();
        optionsPanel.setLayout(null);
        int q = 0;
        try {
            // A missing or non-numeric "p5l" leaves q at 0, giving an empty options panel.
            q = Integer.parseInt(settings.getProperty("p5l"));
        } catch (Exception e) {
        }
        optionFields = new JTextField[q];
        optionButtons = new JButton[q];
        optionLabels = new JLabel[q];
        for (int a = 0; a < q; a++) {
            optionLabels[a] = new JLabel(settings.getProperty("p50." + a));
            // A field's command is "pa" plus its row. In the outer actionPerformed, "pa0" is
            // neither "t" nor "bs", and "p" is not a digit, so pressing Enter in a field changes
            // nothing.
            if (settings.getProperty("p51." + a).equals("true")) {
                optionFields[a] = new JTextField();
                optionFields[a].addActionListener(this);
                optionFields[a].setActionCommand("pa" + a);
            }
            // The command "bs" plus the row tells the outer handler which row's field to fill.
            if (settings.getProperty("p52." + a).equals("true")) {
                optionButtons[a] = new JButton("Browse");
                optionButtons[a].addActionListener(this);
                optionButtons[a].setActionCommand("bs" + a);
            }
        }
        // Each row sits at y = 5 + 30a, so row 2 is at 65. A missing button widens the field by 90
        // to 305 and the label by 90; a missing field widens the label by another 135, so a
        // label-only row is 320 wide.
        for (int a = 0; a < q; a++) {
            int add1 = 0;
            int add2 = 0;
            if (optionButtons[a] != null) {
                optionButtons[a].setBounds(320, 5 + a * 30, 100, 25);
                optionsPanel.add(optionButtons[a]);
            } else {
                add1 = 90;
            }
            if (optionFields[a] != null) {
                optionFields[a].setBounds(100, 5 + a * 30, 215 + add1, 25);
                optionsPanel.add(optionFields[a]);
            } else {
                add2 = 135;
            }
            optionLabels[a].setBounds(2, 5 + a * 30, 95 + add1 + add2, 25);
            optionsPanel.add(optionLabels[a]);
        }
        // The height grows with the rows, e.g. q = 3 gives 120, so the scroll pane on the options
        // page can scroll longer lists.
        optionsPanel.setPreferredSize(new Dimension(425, 30 + 30 * q));
        // The help settings are read first, since each page sets up its Help button from them.
        try {
            // A missing key makes equals throw a NullPointerException, and the catch then both
            // hides and disables Help; ehsEnabled is read last, so on any exception it stays
            // false.
            if (settings.getProperty("dhb").equals("true")) {
                helpDisabled = true;
            } else {
                helpDisabled = false;
            }
            if (settings.getProperty("hhb").equals("true")) {
                helpHidden = true;
            } else {
                helpHidden = false;
            }
            if (settings.getProperty("ehs").equals("true")) {
                ehsEnabled = true;
            } else {
                ehsEnabled = false;
            }
        } catch (Exception e) {
            helpHidden = true;
            helpDisabled = true;
        }
        // DestinationPage sets installPath and OptionsPage wraps the optionsPanel built above, so
        // that panel must exist before these constructors run; the welcome page is built last and
        // shown first.
        licensePage = new LicensePage();
        componentPage = new ComponentPage();
        destinationPage = new DestinationPage();
        optionsPage = new OptionsPage();
        progressPage = new ProgressPage();
        welcomePage = new WelcomePage();
        // The tree sends its changes to the outer actionPerformed, where a "t" command recomputes
        // the required size.
        componentPage.tree.changeListener = this;
        frame.setContentPane(welcomePage);
        frame.pack();
        frame.setIconImage(new ImageIcon(setup.class.getResource("images/fi.gif")).getImage());
        // The splash screen, if the launcher showed one, is closed just before the frame appears.
        if (SplashScreen.getSplashScreen() != null) {
            SplashScreen.getSplashScreen().close();
        }
        helpHidden = true;
        frame.setVisible(true);
    }

    /**
     * Page 0: a picture with Next, Cancel and an optional Help button.
     */
    class WelcomePage extends JPanel implements ActionListener {

        JButton nextButton = new JButton("Next >");
        JButton cancelButton = new JButton("Cancel");
        JButton helpButton = new JButton("Help");
        JLabel picture;

        WelcomePage() {
            cancelButton.addActionListener(this);
            cancelButton.setActionCommand("c");
            helpButton.addActionListener(this);
            helpButton.setActionCommand("h");
            nextButton.addActionListener(this);
            nextButton.setActionCommand("y");
            picture = new JLabel();
            setPreferredSize(new Dimension(495, 350));
            setLayout(null);
            nextButton.setBounds(325, 315, 75, 25);
            cancelButton.setBounds(410, 315, 75, 25);
            try {
                // A missing image resource makes the ImageIcon constructor throw; that is ignored,
                // so the page still appears without its picture.
                picture.setIcon(new ImageIcon(setup.class.getResource("images/ui1")));
            } catch (Exception e) {
            }
            // Help buttons follow the flags read in the constructor: disabled greys the button
            // out, and hidden leaves it off the panel.
            helpButton.setEnabled(!helpDisabled);
            helpButton.setBounds(10, 315, 75, 25);
            picture.setBounds(0, 0, 495, 300);
            add(nextButton);
            add(cancelButton);
            if (!helpHidden) {
                add(helpButton);
            }
            add(picture);
        }

        public void actionPerformed(ActionEvent e) {
            // Only the first character of the command is checked.
            char command = e.getActionCommand().charAt(0);
            if (command == 'y') {
                // Page changes go through the outer handler as an ACTION_PERFORMED event
                // whose command is the target page digit.
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "1"));
            } else if (command == 'c') {
                cancelSetup();
            } else if (command == 'h') {
                showHelp();
            }
        }
    }

    /**
     * Page 1: shows the "lic" entry and keeps Next disabled until the accept button is chosen.
     */
    class LicensePage extends JPanel implements ActionListener {

        JButton nextButton = new JButton("Next >");
        JButton cancelButton = new JButton("Cancel");
        JButton helpButton = new JButton("Help");
        JButton backButton = new JButton("< Back");
        JTextArea licenseText = new JTextArea(5, 5);
        JWLine line;
        JLabel infoLabel;
        JLabel imageLabel;
        JRadioButton acceptRadio;
        JRadioButton declineRadio;

        LicensePage() {
            licenseText.setEditable(false);
            line = new JWLine();
            imageLabel = new JLabel();
            JScrollPane sp = new JScrollPane(licenseText);
            infoLabel = new JLabel("Press PAGE DOWN Key to see rest of the agreement.");
            // Next starts disabled to match the decline button, which starts selected.
            nextButton.setEnabled(false);
            acceptRadio = new JRadioButton("I accept the terms of licence agreement", false);
            licenseText.setBackground(UIManager.getColor("Label.background"));
            declineRadio = new JRadioButton("I do not accept the terms of licence agreement", true);
            setPreferredSize(new Dimension(495, 350));
            setLayout(null);
            backButton.addActionListener(this);
            backButton.setActionCommand("b");
            cancelButton.addActionListener(this);
            cancelButton.setActionCommand("c");
            helpButton.addActionListener(this);
            helpButton.setActionCommand("h");
            nextButton.addActionListener(this);
            nextButton.setActionCommand("y");
            try {
                imageLabel.setIcon(new ImageIcon(setup.class.getResource("images/ui2")));
            } catch (Exception e) {
            }
            try {
                // new String decodes with the platform's default charset. If the entry cannot be
                // read, getFile shows an error and returns null, and the resulting exception is
                // ignored, leaving the text area empty.
                licenseText.setText(new String(getFile("lic")));
            } catch (Exception e) {
            }

            licenseText.setLineWrap(true);
            // Size 9 fits more of the agreement in the scroll pane.
            licenseText.setFont(new Font("Dialog", Font.PLAIN, 9));
            helpButton.setEnabled(!helpDisabled);
            add(nextButton);
            add(cancelButton);
            if (!helpHidden) {
                add(helpButton);
            }
            add(backButton);
            acceptRadio.addActionListener(this);
            declineRadio.addActionListener(this);
            add(sp);
            add(infoLabel);
            add(line);
            add(acceptRadio);
            add(declineRadio);
            add(imageLabel);
            acceptRadio.setActionCommand("A");
            nextButton.setBounds(325, 315, 75, 25);
            cancelButton.setBounds(410, 315, 75, 25);
            declineRadio.setActionCommand("B");
            helpButton.setBounds(10, 315, 75, 25);
            backButton.setBounds(250, 315, 75, 25);
            imageLabel.setBounds(0, 0, 495, 60);
            sp.setBounds(30, 100, 445, 145);
            infoLabel.setBounds(30, 60, 305, 20);
            line.setBounds(10, 295, 475, 1);
            acceptRadio.setBounds(30, 250, 480, 20);
            declineRadio.setBounds(30, 270, 395, 20);
        }

        public void actionPerformed(ActionEvent e) {
            char command = e.getActionCommand().charAt(0);
            // The two radio buttons share no ButtonGroup, so this handler keeps them exclusive by
            // hand. Clicking a button that is already selected toggles it off before the event
            // arrives, so it is selected again here.
            if (command == 'A') {
                if (!acceptRadio.isSelected()) {
                    acceptRadio.setSelected(true);
                }
                declineRadio.setSelected(false);
                nextButton.setEnabled(true);
            } else if (command == 'B') {
                if (!declineRadio.isSelected()) {
                    declineRadio.setSelected(true);
                }
                acceptRadio.setSelected(false);
                nextButton.setEnabled(false);
            } else if (command == 'y') {
                // Next and Back send the neighbouring page numbers, 2 and 0.
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "2"));
            } else if (command == 'b') {
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "0"));
            } else if (command == 'c') {
                cancelSetup();
            } else if (command == 'h') {
                showHelp();
            }
        }
    }

    /**
     * Page 2: a JUTree of components built from schar inside a scroll pane, with labels for
     * available and required space.
     */
    class ComponentPage extends JPanel implements ActionListener {

        JButton nextButton = new JButton("Next >");
        JButton cancelButton = new JButton("Cancel");
        JButton helpButton = new JButton("Help");
        JButton backButton = new JButton("< Back");
        JUTree tree;
        JWLine line;
        JLabel infoLabel;
        JLabel spaceAvailable;
        JLabel spaceRequired;
        JLabel imageLabel;

        ComponentPage() {
            // Six icons are handed to the tree, and slots 0 and 5 both use clo.gif. Unlike the
            // page images, a missing icon here is not caught and ends setup through main.
            ImageIcon[] im = new ImageIcon[6];
            im[0] = new ImageIcon(setup.class.getResource("images/clo.gif"));
            im[1] = new ImageIcon(setup.class.getResource("images/col.gif"));
            im[2] = new ImageIcon(setup.class.getResource("images/exp.gif"));
            im[3] = new ImageIcon(setup.class.getResource("images/ope.gif"));
            im[4] = new ImageIcon(setup.class.getResource("images/tic.gif"));
            im[5] = new ImageIcon(setup.class.getResource("images/clo.gif"));
            // The tree gets the "th" setting, a flag for whether that setting exists, the icons
            // and the schar table; makeTree and then setTree are called on it in that order.
            tree = new JUTree(settings.getProperty("th"), true, 0, im, schar, settings.getProperty("th") != null, false, null);
            JScrollPane sp = new JScrollPane(tree);
            tree.makeTree(new File(""));
            tree.setTree(schar);
            line = new JWLine();
            imageLabel = new JLabel();
            infoLabel = new JLabel("Please choose components you wish to be install.");
            // Available space is measured on the user's home folder, not on the chosen
            // destination, and integer division truncates it: 5,000,000,000 bytes shows as 4882812
            // KB.
            spaceAvailable = new JLabel("Space Available :" + new File(System.getProperty("user.home")).getUsableSpace() / 1024L + " KB");
            spaceRequired = new JLabel("Space Required :" + (requiredSize / 1024L) + " KB");
            setPreferredSize(new Dimension(495, 350));
            setLayout(null);
            backButton.addActionListener(this);
            backButton.setActionCommand("b");
            cancelButton.addActionListener(this);
            cancelButton.setActionCommand("c");
            helpButton.addActionListener(this);
            helpButton.setActionCommand("h");
            nextButton.addActionListener(this);
            nextButton.setActionCommand("y");
            try {
                imageLabel.setIcon(new ImageIcon(setup.class.getResource("images/ui3")));
            } catch (Exception e) {
            }
            helpButton.setEnabled(!helpDisabled);
            add(nextButton);
            add(cancelButton);
            if (!helpHidden) {
                add(helpButton);
            }
            add(backButton);
            add(sp);
            add(infoLabel);
            add(line);
            add(spaceAvailable);
            add(spaceRequired);
            add(imageLabel);
            nextButton.setBounds(325, 315, 75, 25);
            cancelButton.setBounds(410, 315, 75, 25);
            helpButton.setBounds(10, 315, 75, 25);
            backButton.setBounds(250, 315, 75, 25);
            imageLabel.setBounds(0, 0, 495, 60);
            sp.setBounds(30, 100, 445, 145);
            infoLabel.setBounds(30, 60, 305, 20);
            line.setBounds(10, 295, 475, 1);
            spaceAvailable.setBounds(335, 250, 140, 20);
            spaceRequired.setBounds(335, 265, 140, 20);
        }

        public void actionPerformed(ActionEvent e) {
            char command = e.getActionCommand().charAt(0);
            if (command == 'y') {
                // Next goes to 3 (destination) and Back to 1 (license).
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "3"));
            } else if (command == 'b') {
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "1"));
            } else if (command == 'c') {
                cancelSetup();
            } else if (command == 'h') {
                showHelp();
            }
        }
    }

    /**
     * Page 3: shows installPath and lets the user pick a different parent folder.
     */
    class DestinationPage extends JPanel implements ActionListener {

        JButton nextButton = new JButton("Next >");
        JButton cancelButton = new JButton("Cancel");
        JButton helpButton = new JButton("Help");
        JButton backButton = new JButton("< Back");
        JButton browseButton;
        JWLine line = new JWLine();
        JLabel spaceAvailable;
        JLabel spaceRequired;
        JLabel imageLabel = new JLabel();
        JLabel folderLabel;
        JLabel pathLabel;
        JPanel folderPanel;

        DestinationPage() {
            spaceAvailable = new JLabel("Space Available :" + new File(System.getProperty("user.home")).getUsableSpace() / 1024L + " KB");
            // Reads "tsize" directly, so this label shows the starting size until the first "t"
            // command rewrites it.
            spaceRequired = new JLabel("Space Required :" + Long.parseLong(settings.getProperty("tsize")) / 1024L + " KB");
            // The default folder is the system property named by "dp" joined with the product
            // name: with dp set to user.home, a home of /home/u and a product App, this gives
            // /home/u/App.
            installPath = System.getProperty(settings.getProperty("dp")) + File.separatorChar + settings.getProperty("name");
            folderLabel = new JLabel("Choose the folder to install " + settings.getProperty("name"));
            folderPanel = new JPanel();
            folderPanel.setLayout(null);
            pathLabel = new JLabel(installPath);
            browseButton = new JButton("Browse");
            folderPanel.setBorder(BorderFactory.createTitledBorder("Destination folder"));
            browseButton.addActionListener(this);
            browseButton.setActionCommand("r");
            setPreferredSize(new Dimension(495, 350));
            setLayout(null);
            backButton.addActionListener(this);
            backButton.setActionCommand("b");
            folderPanel.add(browseButton);
            folderPanel.add(pathLabel);
            browseButton.setBounds(362, 19, 80, 25);
            pathLabel.setBounds(5, 20, 350, 20);
            cancelButton.addActionListener(this);
            cancelButton.setActionCommand("c");
            helpButton.addActionListener(this);
            helpButton.setActionCommand("h");
            nextButton.addActionListener(this);
            nextButton.setActionCommand("y");
            helpButton.setEnabled(!helpDisabled);
            try {
                imageLabel.setIcon(new ImageIcon(setup.class.getResource("images/ui4")));
            } catch (Exception e) {
            }
            add(nextButton);
            add(cancelButton);
            if (!helpHidden) {
                add(helpButton);
            }
            add(backButton);
            add(line);
            add(spaceAvailable);
            add(spaceRequired);
            add(imageLabel);
            add(folderLabel);
            add(folderPanel);
            nextButton.setBounds(325, 315, 75, 25);
            cancelButton.setBounds(410, 315, 75, 25);
            helpButton.setBounds(10, 315, 75, 25);
            backButton.setBounds(250, 315, 75, 25);
            imageLabel.setBounds(0, 0, 495, 60);
            line.setBounds(10, 295, 475, 1);
            spaceAvailable.setBounds(335, 250, 140, 20);
            spaceRequired.setBounds(335, 265, 140, 20);
            folderLabel.setBounds(28, 88, 200, 20);
            folderPanel.setBounds(27, 150, 450, 60);
        }

        public void actionPerformed(ActionEvent e) {
            char command = e.getActionCommand().charAt(0);
            if (command == 'y') {
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "4"));
            } else if (command == 'b') {
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "2"));
            } else if (command == 'c') {
                cancelSetup();
            } else if (command == 'h') {
                showHelp();
            } else if (command == 'r') {
                // The chooser is limited to folders; browse stores it in fileChooser, which is
                // read just below.
                if (browse(new FileFilter() {

                    public String getDescription() {
                        return ("Directories");
                    }

                    public boolean accept(File f) {
                        return (f.isDirectory());
                    }
                }, JFileChooser.DIRECTORIES_ONLY) == JFileChooser.APPROVE_OPTION) {
                    // Only an existing folder is taken, and the product name is always appended,
                    // so picking /opt for App gives /opt/App.
                    if (fileChooser.getSelectedFile().exists()) {
                        pathLabel.setText(fileChooser.getSelectedFile().getAbsolutePath() + File.separatorChar + settings.getProperty("name"));
                        installPath = fileChooser.getSelectedFile().getAbsolutePath() + File.separatorChar + settings.getProperty("name");
                    }
                }
            }
        }
    }

    /**
     * Page 4, shown only when "fivep" is "true": a scroll pane over the option rows built in the
     * constructor.
     */
    class OptionsPage extends JPanel implements ActionListener {

        JButton nextButton = new JButton("Next >");
        JButton cancelButton = new JButton("Cancel");
        JButton helpButton = new JButton("Help");
        JButton backButton = new JButton("< Back");
        JButton browseButton;
        JWLine line;
        JLabel infoLabel;
        JLabel spaceAvailable;
        JLabel spaceRequired;
        JLabel imageLabel;
        JScrollPane scrollPane;

        OptionsPage() {
            JScrollPane sp = new JScrollPane(optionsPanel);
            line = new JWLine();
            imageLabel = new JLabel();
            infoLabel = new JLabel("");
            spaceAvailable = new JLabel("Space Available :" + new File(System.getProperty("user.home")).getUsableSpace() / 1024L + " KB");
            // This label keeps its bare text until the first "t" command sets a value.
            spaceRequired = new JLabel("Space Required : ");
            setPreferredSize(new Dimension(495, 350));
            setLayout(null);
            backButton.addActionListener(this);
            backButton.setActionCommand("b");
            cancelButton.addActionListener(this);
            cancelButton.setActionCommand("c");
            helpButton.addActionListener(this);
            helpButton.setActionCommand("h");
            nextButton.addActionListener(this);
            nextButton.setActionCommand("y");
            helpButton.setEnabled(!helpDisabled);
            try {
                imageLabel.setIcon(new ImageIcon(setup.class.getResource("images/ui5")));
            } catch (Exception e) {
            }
            add(nextButton);
            add(cancelButton);
            if (!helpHidden) {
                add(helpButton);
            }
            add(backButton);
            add(sp);
            add(infoLabel);
            add(line);
            add(spaceAvailable);
            add(spaceRequired);
            add(imageLabel);
            nextButton.setBounds(325, 315, 75, 25);
            cancelButton.setBounds(410, 315, 75, 25);
            helpButton.setBounds(10, 315, 75, 25);
            backButton.setBounds(250, 315, 75, 25);
            imageLabel.setBounds(0, 0, 495, 60);
            sp.setBounds(30, 100, 445, 145);
            infoLabel.setBounds(30, 60, 305, 20);
            line.setBounds(10, 295, 475, 1);
            spaceAvailable.setBounds(335, 250, 140, 20);
            spaceRequired.setBounds(335, 265, 140, 20);
        }

        public void actionPerformed(ActionEvent e) {
            char command = e.getActionCommand().charAt(0);
            if (command == 'y') {
                // Next sends 5, which starts the copy.
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "5"));
            } else if (command == 'b') {
                listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "3"));
            } else if (command == 'c') {
                cancelSetup();
            } else if (command == 'h') {
                showHelp();
            }
        }
    }

    /**
     * Final page: a progress bar that the copy thread advances, and a Cancel button.
     */
    class ProgressPage extends JPanel implements ActionListener {

        JButton cancelButton;
        JWLine line;
        JLabel installingLabel;
        JLabel statusLabel;
        JLabel imageLabel;
        JLabel installIcon;
        JProgressBar progressBar;

        ProgressPage() {
            // the progress bar spans every payload entry under pf/
            int q = 0;
            try {
                // The class path is opened as a single jar; if that fails, the bar's maximum stays
                // 0. Folder entries under pf/ are counted too, matching run, which advances the
                // bar once for every pf/ entry whether or not it is copied.
                JarFile jf = new JarFile(new File(System.getProperty("java.class.path")));
                Enumeration e = jf.entries();
                while (e.hasMoreElements()) {
                    ZipEntry en = (ZipEntry) e.nextElement();
                    if (en.getName().startsWith("pf/")) {
                        q++;
                    }
                }
                jf.close();
            } catch (Exception e) {
            }
            cancelButton = new JButton("Cancel");
            progressBar = new JProgressBar(0, q);
            line = new JWLine();
            imageLabel = new JLabel();
            installIcon = new JLabel();
            progressBar.setStringPainted(true);
            installingLabel = new JLabel("Installing:");
            statusLabel = new JLabel("");
            setPreferredSize(new Dimension(495, 350));
            setLayout(null);
            try {
                imageLabel.setIcon(new ImageIcon(setup.class.getResource("images/ui6")));
            } catch (Exception e) {
            }
            try {
                installIcon.setIcon(new ImageIcon(setup.class.getResource("images/idi")));
            } catch (Exception e) {
            }
            add(cancelButton);
            add(installIcon);
            add(installingLabel);
            add(line);
            add(statusLabel);
            add(progressBar);
            cancelButton.addActionListener(this);
            cancelButton.setActionCommand("c");
            add(imageLabel);
            cancelButton.setBounds(410, 315, 75, 25);
            imageLabel.setBounds(0, 0, 495, 60);
            installIcon.setBounds(20, 85, 440, 145);
            installingLabel.setBounds(20, 215, 440, 40);
            progressBar.setBounds(20, 255, 440, 25);
            line.setBounds(10, 295, 475, 1);
            statusLabel.setBounds(20, 60, 440, 20);
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().charAt(0) == 'c') {
                // Unlike cancelSetup, the frame stays visible and the copy thread keeps running
                // while this question is open.
                if (ask("Are you sure you want to stop setup in middle and exit?", "Exit confirmation")) {
                    System.exit(0);
                }
            }
        }
    }

    /**
     * Opens the chooser with its default mode and dialog type; passing null as the filter gives
     * the picture filter in browse.
     */
    int browsePic(FileFilter def) {
        return (browse(def, -1, -1));
    }

    /**
     * A value of -1 for fsm or dt keeps the chooser's default. Each call replaces fileChooser with
     * a new chooser that starts in the home folder, and callers read the picked file from that
     * field after a return of APPROVE_OPTION.
     */
    int browse(FileFilter def, int fsm, int dt) {
        fileChooser = new JFileChooser(new File(System.getProperty("user.home")));
        if (dt != -1) {
            fileChooser.setDialogType(dt);
        }
        if (fsm != -1) {
            fileChooser.setFileSelectionMode(fsm);
        }
        if (def == null) {
            fileChooser.setFileFilter((new FileFilter() {

                public String getDescription() {
                    return ("Picture Files");
                }

                public boolean accept(File f) {
                    // Matches on the name's ending only, with no dot and no case folding, so
                    // "a.JPG" is rejected; folders stay visible so the user can navigate.
                    return (f.getName().endsWith("jpg") || f.getName().endsWith("gif") || f.getName().endsWith("png") || f.isDirectory());
                }
            }));
        } else {
            fileChooser.setFileFilter(def);
        }
        return (fileChooser.showDialog(frame, "Select"));
    }

    int browse(FileFilter def, int fsm) {
        return (browse(def, fsm, -1));
    }

    /**
     * Every Help button lands here and shows the same fixed message, whatever page is open.
     */
    void showHelp() {
        JOptionPane.showMessageDialog(frame, "A help dialog will be dispalyed in the actual setup.\nYou can change this setting in the last step.", "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Hides the frame during the question so only the dialog shows, then shows the frame again if
     * the answer is No.
     */
    void cancelSetup() {
        frame.setVisible(false);
        if (ask("Are you sure you want to stop setup in middle and exit?", "Exit confirmation")) {
            System.exit(0);
        }
        frame.setVisible(true);
    }

    void note(String text) {
        JOptionPane.showMessageDialog(frame, text, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Blocks until Yes or No is picked. The dialog cannot be closed from its window frame, and
     * Escape asks again.
     */
    boolean ask(String msg, String title) {
        Object[] options = {"Yes", "No"};
        JOptionPane jop = new JOptionPane(msg, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        // The dialog is modal, so setVisible below returns only after it closes; getValue then
        // holds the chosen option string.
        JDialog jd = jop.createDialog(frame, title);
        jd.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        jd.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
        });
        jd.setVisible(true);
        if ("Yes".equals(jop.getValue())) {
            return (true);
        }
        if ("No".equals(jop.getValue())) {
            return (false);
        }
        // no answer chosen (Escape closed the dialog), ask again
        return (ask(msg, title));
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // "t": the component selection changed, recompute the required space
        if (command.charAt(0) == 't') {
            // Sums the sizes of ticked rows only: if rows 0 and 2 are ticked with "0.5" = 2048 and
            // "2.5" = 10240, requiredSize is 12288 bytes, shown as 12 KB.
            requiredSize = 0;
            for (int a = 0; a < schar.length; a++) {
                try {
                    if (schar[a][2].length == 0) {
                        // A missing or non-numeric size is printed, and that row adds nothing.
                        requiredSize += Long.parseLong(settings.getProperty(a + ".5"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Each of the three pages has its own space label, so all three are updated together.
            componentPage.spaceRequired.setText("Space Required :" + (requiredSize / 1024L) + " KB");
            destinationPage.spaceRequired.setText("Space Required :" + (requiredSize / 1024L) + " KB");
            optionsPage.spaceRequired.setText("Space Required :" + (requiredSize / 1024L) + " KB");
            return;
        }
        // "bs" + row: an options page Browse button puts the chosen file or folder into its row's
        // field.
        if (command.startsWith("bs")) {
            int a = Integer.parseInt(command.substring(2));
            // The row's field is filled only when that row has one; a Browse button on a row
            // without a field opens the chooser but changes nothing.
            if (browse(new JFileChooser().getAcceptAllFileFilter(), JFileChooser.FILES_AND_DIRECTORIES) == JFileChooser.APPROVE_OPTION && optionFields[a] != null) {
                optionFields[a].setText(fileChooser.getSelectedFile().getAbsolutePath());
            }
            return;
        }
        int p;
        try {
            // Only the first character is the page number: "3" picks page 3, and a command
            // starting with a non-digit gives -1 and matches no branch.
            p = Integer.parseInt(command.substring(0, 1));
        } catch (Exception e1) {
            p = -1;
        }
        if (p == 0) {
            frame.setContentPane(welcomePage);
            frame.setVisible(true);
            currentPage = p;
        } else if (p == 1) {
            frame.setContentPane(licensePage);
            frame.setVisible(true);
            currentPage = p;
        } else if (p == 2) {
            frame.setContentPane(componentPage);
            frame.setVisible(true);
            currentPage = p;
        } else if (p == 3) {
            frame.setContentPane(destinationPage);
            frame.setVisible(true);
            currentPage = p;
        } else if (p == 4) {
            // When "fivep" is not "true", Next on the destination page skips the options page and
            // starts copying at once.
            if(settings.getProperty("fivep").equals("true")) {
                frame.setContentPane(optionsPage);
                frame.setVisible(true);
                currentPage = p;
            } else {
                try {
                    // The copy thread starts before the progress page is shown; installPath and
                    // the ticks can no longer change from here, since the progress page has no
                    // Back button.
                    new Thread(runner).start();
                    frame.setContentPane(progressPage);
                    frame.setVisible(true);
                    currentPage = p;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    System.out.println("err");
                }
            }
        } else if (p == 5) {
            frame.setContentPane(progressPage);
            try {
                new Thread(runner).start();
                frame.setContentPane(progressPage);
                frame.setVisible(true);
                currentPage = p;
            } catch (Exception e1) {
                e1.printStackTrace();
                System.out.println("err");
            }
        }
    }

    /**
     * Asks for a .jar save target; if the user declines to overwrite an existing file, it asks
     * again, and on cancel it returns null.
     */
    private File chooseJar() {
        if (browse(new FileFilter() {

            public String getDescription() {
                return ("Executable Jar Setup File");
            }

            public boolean accept(File f) {
                return (f.getName().endsWith(".jar") || f.isDirectory());
            }
        }, -1, JFileChooser.SAVE_DIALOG) != JFileChooser.APPROVE_OPTION) {
            return null;
        } else {
            if (fileChooser.getSelectedFile().exists()) {
                if (!ask("Shall the existing file be overwritten?", "Overwrite?")) {
                    return (chooseJar());
                }
            }
        }
        return (fileChooser.getSelectedFile());
    }

    /**
     * Reads one named entry from the jar on java.class.path into an array sized from the entry's
     * recorded size. A missing entry, or one whose size is unknown (-1), throws inside the try, so
     * an error dialog is shown and null is returned.
     */
    private byte[] getFile(String name) {
        byte[] b = null;
        try {
            JarFile jf = new JarFile(new File(System.getProperty("java.class.path")));
            ZipEntry zip = jf.getEntry(name);
            b = new byte[(int) zip.getSize()];
            InputStream i = jf.getInputStream(zip);
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so the loop continues until the array is
            // full or the stream ends.
            while (off < b.length && (n = i.read(b, off, b.length - off)) != -1) {
                off += n;
            }
            i.close();
            jf.close();
        } catch (Exception e) {
            note("Exception occured : " + e.getMessage());
            e.printStackTrace();
        }
        return (b);
    }

    /**
     * Copies each pf/ entry that either isSelected method accepts to installPath plus the entry
     * name without "pf/", in the jar's entry order. A copied file needs its folder to exist
     * already, normally because that folder's entry came earlier and was also selected. Any
     * IOException shows an error and exits with status 1; success shows a Done message and exits
     * with status 0.
     */
    public void run() {
        try {
            JarFile jf = new JarFile(new File(System.getProperty("java.class.path")));
            // mkdir makes only the last folder, so the parent of installPath must already exist; a
            // folder that already exists is fine.
            new File(installPath).mkdir();
            Enumeration e = jf.entries();
            while (e.hasMoreElements()) {
                ZipEntry en;
                if ((en = (ZipEntry) e.nextElement()).getName().startsWith("pf/")) {
                    if (isSelected(en.getName()) || isSelected(en)) {
                        progressPage.progressBar.setString(installPath + File.separator + getRelativePath(en.getName()));
                        if (en.isDirectory()) {
                            new File(installPath + File.separator + getRelativePath(en.getName())).mkdir();
                            continue;
                        }
                        InputStream in = jf.getInputStream(en);
                        FileOutputStream fo = new FileOutputStream(new File(installPath + File.separator + getRelativePath(en.getName())));
                        // The whole entry is buffered in memory one byte at a time and then
                        // written in a single call.
                        ByteArrayOutputStream bi = new ByteArrayOutputStream();
                        int i = 0;
                        while ((i = in.read()) != -1) {
                            bi.write(i);
                        }
                        fo.write(bi.toByteArray());
                        fo.flush();
                        fo.close();
                        in.close();
                    }
                    // The bar also advances for unselected entries, so it ends at its maximum, the
                    // count of all pf/ entries.
                    progressPage.progressBar.setValue(progressPage.progressBar.getValue() + 1);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            note("error");
            System.exit(1);
        }
        // The frame is hidden before the final message, and the JVM exits once the message is
        // dismissed.
        frame.setVisible(false);
        JOptionPane.showMessageDialog(frame, "Setup has installed the choosed content.", "Done", JOptionPane.INFORMATION_MESSAGE);
        System.exit(0);
    }

    /**
     * Turns an entry name into a path under installPath: a trailing slash is dropped, the first
     * three characters ("pf/") are cut, slashes become the local separator and "%20" becomes a
     * space, so "pf/docs/read%20me.txt" becomes docs\read me.txt on Windows.
     */
    String getRelativePath(String a) {
        if (a.endsWith("/")) {
            a = a.substring(0, a.length() - 1);
        }
        return (a.substring(3).replace('/', File.separatorChar).replace("%20", " "));
    }

    boolean isSelected(String path) {
        // Keeps the folder part with its trailing slash: "pf/a/b/c.txt" gives "pf/a/b/", a folder
        // entry "pf/a/" stays itself, and "pf/x.txt" gives "pf/", which is always copied.
        path = path.substring(0, path.lastIndexOf('/') + 1);
        if (path.equals("pf/")) {
            return (true);
        } else {
            for (int a = 0; a < schar.length; a++) {
                // Exact string match against slot 4 of every ticked row (an empty slot 2), so a
                // file in "pf/a/b/" needs "pf/a/b/" itself listed; "pf/a/" is not enough.
                if (new String(schar[a][4]).equals(path) && schar[a][2].length == 0) {
                    return (true);
                }
            }
        }
        return (false);
    }

    /**
     * Matches the full entry name, so a folder entry such as "pf/a/" matches a ticked row naming
     * that folder.
     */
    boolean isSelected(ZipEntry en) {
        // This form also lets a row name a single file, such as "pf/a/f.txt", which the folder
        // form above cannot match.
        String path = en.getName();
        for (int a = 0; a < schar.length; a++) {
            if (new String(schar[a][4]).equals(path) && schar[a][2].length == 0) {
                return (true);
            }
        }
        return (false);
    }

    /**
     * Sets the system look and feel before any component exists, then builds the wizard on the
     * event thread; any exception from the constructor shows a short message and exits with status
     * 0.
     */
    public static void main(String args[]) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    new setup();
                } catch (Exception err) {
                    err.printStackTrace();
                    JOptionPane.showMessageDialog(new JFrame(), "Err", "Information", JOptionPane.INFORMATION_MESSAGE);
                    System.exit(0);
                }
            }
        });
    }
}
