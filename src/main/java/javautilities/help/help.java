/*
 * Shows HTML help pages in a dialog: a toolbar for back, forward, home and print, and a split pane
 * that puts an index tree and a keyword search tab beside a read-only editor pane. initialize
 * builds every component and must run before createGUI, which lays them out and shows the dialog;
 * make runs both for a caller's frame. Navigation shares history and historyIndex: hyperL drops
 * the entries after the current one and appends the new page, while forward, backward and home
 * move within that array or reset it, and keep the two buttons enabled to match. find scores each
 * page of the index by keyword hits and puts the ranked pages into a clickable result list.
 */
package javautilities.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import javautilities.common.JULinkedList;
import javautilities.common.JUTree;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class help implements HyperlinkListener, ActionListener, MouseListener{
    JFrame frame;
    JDialog dialog;
    JToolBar toolbar;
    JEditorPane display;
    JUTree  index;
    JTabbedPane tabpane;
    JButton forward, backward, print, search, home;
    JSplitPane splitpane;
    JScrollPane listScroll;
    JPanel mainpane, searchInputPanel, searchPanel;
    JTextField searchField;
    String classPath;
    /**
     * history[0] stays the start page, and entries after historyIndex are pages that backward left
     * behind for forward to revisit.
     */
    URL[] history;
    URL currentUrl;
    help myself;
    JULinkedList list;
    int historyIndex;
    /**
     * pressX and pressY hold the last press on the page, in dialog coordinates, and are set to -1
     * after a link is followed.
     */
    int pressX, pressY;
    /**
     * clickCount is 1 between a link being entered and the next activation, and 0 otherwise.
     */
    int clickCount;
    boolean ready;
    
    public static void main (String[] args){
        try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); }
            catch (Exception e) { e.printStackTrace(); }
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                help lhelp = new help();
                
                // Arguments are joined by single spaces into the title, so {"My","Guide"} gives
                // "My Guide"; with no arguments the title is Help.
                String s = "";
                for (int i = 0; i < args.length; i++)
                        s += args[i]+" ";
                if (s.length() > 0)
                s = s.substring(0, s.length() - 1);
                else
                    s = "Help";
                lhelp.initialize(s);
                lhelp.createGUI();
            }
        });
    }
    
    public help (){
        currentUrl = null;
        frame = null;
        myself = this;
    }
            
    public help(URL url){
        currentUrl = url;
        this.frame = null;
        myself = this;
    }
    
    void initialize( String title ){
        if (title == null) title = "";
        classPath = System.getProperty("java.class.path")+"\\";
        // A frame passed in through make becomes the dialog's owner; otherwise one is created
        // here, and closing it exits the program.
        if (frame == null){
            frame = new JFrame(title);
            frame.addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent e){
                    System.exit(0);
                }
            });
        }
        dialog = new JDialog(frame);
        dialog.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                // Closing the dialog clears myself. Started on its own, the frame made above is
                // never shown, so it is closed with the dialog, which ends the program.
                myself = null;
                if (!frame.isVisible()) frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });
        // If the icon cannot be loaded, the exception is ignored and the dialog keeps its default
        // icon.
        try {dialog.setIconImage((new ImageIcon(help.class.getResource("images/book.gif"))).getImage());
        } catch (Exception e){ }
        dialog.setPreferredSize(new Dimension(511,530));
        
        mainpane = new JPanel();
        mainpane.setLayout(new BorderLayout());
        
        
        //Main toolbar
        forward = new JButton(new ImageIcon(help.class.getResource("images/f.gif")));
        forward.setDisabledIcon(new ImageIcon(help.class.getResource("images/fd.gif")));
        forward.setActionCommand("f");
        forward.addActionListener(this);
        // Back and forward start disabled because history holds only the start page.
        forward.setEnabled(false);
        backward = new JButton(new ImageIcon(help.class.getResource("images/b.gif")));
        backward.setDisabledIcon(new ImageIcon(help.class.getResource("images/bd.gif")));
        backward.setActionCommand("b");
        backward.addActionListener(this);
        backward.setEnabled(false);
        home = new JButton(new ImageIcon(help.class.getResource("images/home.gif")));
        home.setActionCommand("h");
        home.addActionListener(this);
        print = new JButton(new ImageIcon(help.class.getResource("images/print.gif")));
        print.setActionCommand("p");
        print.addActionListener(this);
        search = new JButton("Search");
        search.addActionListener(this);
        search.setActionCommand("s");
        toolbar = new JToolBar("", JToolBar.HORIZONTAL);
        toolbar.add(backward);
        toolbar.add(forward);
        toolbar.add(home);
        toolbar.add(print);
        
        //Construct the components
        tabpane = new JTabbedPane();
        
        // With no URL given to the constructor, the start page is the bundled help_main.htm.
        if (currentUrl == null)
            currentUrl = help.class.getResource("helpfile/help_main.htm");
        history = new URL[]{currentUrl};
        
        // The pane is read-only before its page starts loading in the background, since
        // setEditable rebuilds the views of a document that is still being filled. If the page
        // cannot load, the pane stays empty but history still holds the URL.
        display = new JEditorPane();
        display.setEditable(false);
        try {display.setPage(history[0]); }
        catch (IOException e) { display = new JEditorPane(); }
        
        // The index tree covers directories and names ending in htm or html under the bundled
        // helpfile folder, and gets this object as a listener; if the folder cannot be read, an
        // empty JUTree takes its place.
        try {
            index = new JUTree(title, false, 2,
                    new ImageIcon[]{
                        new ImageIcon(help.class.getResource("images/bcl.gif")),
                        null,
                        null,
                        new ImageIcon(help.class.getResource("images/bop.gif")),
                        null,
                        new ImageIcon(help.class.getResource("images/hfi.gif"))},
                    new File(help.class.getResource("helpfile").toURI()),
                    new FileFilter(){
                        public boolean accept(File f){
                            return (f.isDirectory() || f.getName().endsWith("htm") || f.getName().endsWith("html"));
                        }
                    },
                    null, true, true, this);
        } catch (Exception e){
            e.printStackTrace();
            index = new JUTree();
        }
        display.addHyperlinkListener(this);
        display.addMouseListener(this);
        
        searchField = new JTextField();
        // Pressing Enter in the field sends the same s command as the Search button.
        searchField.addActionListener(this);
        searchField.setActionCommand("s");
        splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabpane, new JScrollPane(display));
        searchInputPanel = new JPanel();
        searchPanel = new JPanel();
        
        searchInputPanel.setLayout(null);
        searchPanel.setLayout(new BorderLayout());
        JLabel keywordsLabel = new JLabel("Type in the keywords to find");
        keywordsLabel.setFont(new Font("Arial", Font.PLAIN, 11));
        keywordsLabel.setBounds(0, 0, 150, 10);
        searchInputPanel.add(keywordsLabel);
        searchField.setBounds(20, 10, 130, 20);
        searchInputPanel.add(searchField);
        search.setBounds(50, 35, 80, 20);
        searchInputPanel.add(search);
        // With no layout manager the panel cannot work out its own size, so its preferred size is
        // set to hold the absolutely placed label, field and button.
        searchInputPanel.setPreferredSize(new Dimension(150,60));
        // The result list starts empty, and find replaces it after each search.
        list = new JULinkedList(new URL[0], "");
        list.setHyperlinkListener(this);
        listScroll = new JScrollPane(list);
        searchPanel.add(listScroll, BorderLayout.CENTER);
        
        clickCount = 0; pressX = 0; pressY = 0; historyIndex = 0; 
        ready = false;
    }
    
    void createGUI(){
        //Adjust the components
        splitpane.setOneTouchExpandable(true);
        // The index and search tabs get the left 160 pixels.
        splitpane.setDividerLocation(160);
        splitpane.setDividerSize(10);
        
        tabpane.addTab("Index", new ImageIcon(help.class.getResource("images/book.gif")), new JScrollPane(index), "Index");
        JPanel searchTab = new JPanel();
        searchTab.setLayout(new BorderLayout());
        searchTab.add(searchInputPanel, BorderLayout.NORTH);
        searchTab.add(searchPanel, BorderLayout.CENTER);
        tabpane.addTab("Seach", new ImageIcon(help.class.getResource("images/search.gif")), searchTab, "Search");
        
        mainpane.add(toolbar, BorderLayout.NORTH);
        mainpane.add(splitpane, BorderLayout.CENTER);
        
        //Add all ingredients
        dialog.add(mainpane);
        //Show GUI
        dialog.pack();
        dialog.setVisible(true);
    }
    
    public void hyperlinkUpdate(HyperlinkEvent e){
        // Events tagged JULinkList or JUTree navigate at once; currentUrl is borrowed only to hand
        // the URL to hyperL and is cleared afterwards.
        if (e.getDescription() != null && (e.getDescription().equals("JULinkList") || e.getDescription().equals("JUTree"))){
            currentUrl = e.getURL();
            hyperL();
            currentUrl = null;
        } else {
        // Links in the page are followed when the pointer enters a link and then activates it near
        // the press position; leaving a link changes nothing.
        if (e.getEventType() == HyperlinkEvent.EventType.EXITED) return;
        // Distances are absolute values from the last press, measured in the dialog's coordinates,
        // the same space mousePressed records in.
        int x = dialog.getMousePosition().x - pressX;
        int y = dialog.getMousePosition().y - pressY;
        if (x < 0) x *= -1; if (y < 0) y *= -1;
        if (e.getEventType() == HyperlinkEvent.EventType.ENTERED){
            clickCount = 1;
            currentUrl = e.getURL();
            return;
        } else if (clickCount == 1){
            // The activation must carry the same URL as the link entered and lie within 15 pixels
            // on both axes. A press at (100,200) and pointer at (110,205) gives 10 and 5, which
            // passes.
            if (currentUrl != null && e.getURL() != null && currentUrl.equals(e.getURL()) && x < 15 && y < 15){
                hyperL();
                pressY = -1; pressX = -1;
            }
            // Every activation, matched or not, ends the pair.
            clickCount = 0;
            currentUrl = null;
        }   }
    }
    
    void forward(){
        ++historyIndex;
            // Callers rely on the forward button being disabled at the last entry, so the index
            // stays in range. A page that cannot load leaves the history and buttons as they were.
            try {display.setPage(history[historyIndex]);}
            catch (IOException e) { --historyIndex; return; }
            if (historyIndex == history.length-1){ forward.setEnabled(false); }
            // Moving forward always leaves a page behind, so back is enabled.
            if (!backward.isEnabled())
                backward.setEnabled(true);
    }
    
    void backward(){
        --historyIndex;
            // The backward button is disabled at entry 0, which keeps the index from going
            // negative. A page that cannot load leaves the history and buttons as they were.
            try {display.setPage(history[historyIndex]);}
            catch (IOException e) { ++historyIndex; return; }
            if (historyIndex == 0){ backward.setEnabled(false); }
            if (!forward.isEnabled())
                forward.setEnabled(true);
    }
    
    void find() throws Exception{
        String s = searchField.getText();
        // An empty field leaves the current results in place.
        if (s.length() <= 0) return;
        URL[] arr;
        try{
            int fileCount = 0;
            // Column 4 of each index row holds a file path as characters, and every path that is
            // not a directory becomes a candidate page; any failure here leaves no pages to
            // search.
            char[][][] tree = index.getTree();
            for (int i = 0; i < tree.length; i++)
                if (!(new File(new String(tree[i][4]))).isDirectory())
                    ++fileCount;
            arr = new URL[fileCount];
            for (int i = 0, j = 0; i < tree.length && j < arr.length; i++)
                if (!(new File(new String(tree[i][4]))).isDirectory()){
                    arr[j] = (new File(new String(tree[i][4]))).toURL();
                    ++j;
                }

        } catch (Exception e){ arr = new URL[0]; }
        
        URL[] urls = new URL[arr.length];
        String[] lines = new String[arr.length];
        int howManyWords = 0;
        
        // A separator is appended when needed so the last word ends like the others: "Cat dog"
        // becomes "Cat dog " and yields the words cat and dog.
        if (!isSeparator(s.charAt(s.length()-1))) s += " ";
        
        //Get the number of words
        int wordStart = 0;
        for (int i = 0; i < s.length(); i++)
            if (isSeparator(s.charAt(i)) && wordStart != i){
                ++howManyWords;
                wordStart = i+1;
            }
        
        //Get words from the input string
        String[] words = new String[howManyWords]; int k = 0;
        for (int i = 0, j = 0; i < s.length(); i++)
            if (isSeparator(s.charAt(i)) && j != i){
                words[k] = s.substring(j, i).toLowerCase(); ++k; j = i+1;
            }
        
        int count = 0;
        for (int i2 = 0; i2 < arr.length; i2++){
            // Each page is read whole into a byte array sized by the file length and decoded with
            // the platform's default charset.
            byte[] bytes = new byte[(int) (new File(arr[i2].toURI())).length()];
            try (FileInputStream in = new FileInputStream(new File(arr[i2].toURI()))) {
                in.read(bytes);
            }
            String text = new String(bytes);
            int counter = 0;
            
            for (int m = 0; m < words.length; m++){
                int hits = 0;
                // After a match the scan jumps to that match's last character, so the next search
                // starts past it and matches never overlap; text and words are both lowercased, so
                // case is ignored.
                for (int n = -words[m].length(); n < text.length()-words[m].length(); n++){
                    if (text.toLowerCase().indexOf(words[m], n) != -1){
                        ++hits;
                        n = text.toLowerCase().indexOf(words[m], n)+words[m].length()-1;
                    }
                }
                // A page's score is its smallest hit count over all words: cat found 4 times and
                // dog twice scores 2, and a page missing any word scores 0 and is left out.
                if (m == 0) counter = hits;
                if (hits < counter){
                    counter = hits;
                }
            }
            
            if (counter > 0){
                // Each line reads score, comma, file name, such as "2,intro.htm"; mag parses the
                // score back out for sorting.
                lines[count] = counter+","+(new File(arr[i2].toURI())).getName();
                urls[count] = arr[i2];
                ++count;
            }
        }
        arr = urls;
        String[] t = lines;
        // Matches fill the arrays from the front, so the first null marks how many there are; both
        // arrays are then cut to that size and refilled from the saved copies.
        for (int i = 0; i < lines.length; i++)
            if (lines[i] == null) {
                lines = new String[i];
                urls = new URL[i];
            }
        for (int i = 0; i < lines.length; i++){
            lines[i] = t[i];
            urls[i] = arr[i];
        }
        
        
        // Bubble sort puts the highest scores first, and equal scores keep their page order
        // because a pair is swapped only when the first score is strictly smaller.
        for (int i = 0; i < lines.length-1; i++)
            for (int j = 0; j < lines.length-i-1; j++)
                if (mag(lines[j]) < mag(lines[j+1])){
                    String temp = lines[j]; URL tempURL = urls[j];
                    lines[j] = lines[j+1]; urls[j] = urls[j+1];
                    urls[j+1] = tempURL; lines[j+1] = temp;
                }
        
        // The list's title is the query with its appended separator; the old scroll pane is
        // swapped out and the panel revalidated so the new list shows.
        list = new JULinkedList(urls, s, lines);
        searchPanel.remove(listScroll);
        list.setHyperlinkListener(this);
        listScroll = new JScrollPane(list);
        listScroll.setBounds(0,70,150,500);
        searchPanel.add(listScroll, BorderLayout.CENTER);
        searchPanel.revalidate();
        dialog.repaint();
        System.gc();
    }    

    /**
     * Keeps the entries up to historyIndex, drops any forward entries and appends currentUrl, so
     * history [A,B,C] at index 0 plus D becomes [A,D] at index 1; the URL is recorded even if its
     * page fails to load.
     */
    void hyperL(){
        URL[] temp = new URL[historyIndex+2];
        for (int i = 0; i <= historyIndex; i++)
            temp[i] = history[i];
        history = temp;
        ++historyIndex;
        history[historyIndex] = currentUrl;
        try {
            display.setPage(history[historyIndex]);
        } catch (IOException e){ e.printStackTrace(); }
        if (!backward.isEnabled()) backward.setEnabled(true);
        if (forward.isEnabled()) forward.setEnabled(false);
    }
    
    /**
     * A character is a separator if it is NUL, a control character from tab to carriage return or
     * from 27 to 31, or falls in the ranges space to '/', ':' to '?', '[' to '`' or '~' to U+0081;
     * letters, digits, '@' and '{' to '}' are not separators.
     */
    boolean isSeparator(char c){
        boolean result = true;
        if ((((c > '/' || c < ' ')
              && (c > '?' || c < ':')
              && (c > '`' || c < '[')
              && (c > '\u0081' || c < '~'))
             && (c > '\r' || c < '\t'))
            && (c > 31 || c < 27)
            && c != 0) result = false;
        return result;
    }
    
    /**
     * Returns the number before the first comma, so "12,a.htm" gives 12, and returns 0 if there is
     * no comma; a non-numeric prefix makes Integer.parseInt throw NumberFormatException.
     */
    int mag(String s){
        for (int i = 0; i < s.length(); i++) if (s.charAt(i) == ',') return Integer.parseInt(s.substring(0,i));
        return 0;  
    }

    public void actionPerformed(ActionEvent e){
        // Commands are told apart by their first character only.
        char key = e.getActionCommand().charAt(0);
        if (key == 'p'){
            // print opens the standard print dialog for the shown page, and a printer failure is
            // reported in a message dialog that names the current history entry.
            try{ display.print(); } catch (PrinterException ex){ JOptionPane.showMessageDialog(dialog, ex.getMessage(), "Error while printing "+history[historyIndex].toString(), JOptionPane.ERROR_MESSAGE); }
        } else if (key == 'f'){
            forward();
        } else if (key == 'b'){
            backward();
        } else if (key == 'l'){
                 System.out.println("");
        } else if (key == 'h'){
            // Home reloads the start page and collapses history to it; if the page fails to load,
            // the exception comes before any assignment, so nothing changes.
            try{
                    URL url;
                    display.setPage(url = history[0]);
                    historyIndex = 0;
                    history = new URL[]{url};
                    backward.setEnabled(false);
                    forward.setEnabled(false);
                } catch (IOException ex){ }
        } else if (key == 's'){
            // The search is queued on the event thread, so it runs after this event finishes, and
            // its exceptions are only printed.
            SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                try{
                find(); } catch (Exception ex) { System.out.println(ex.getMessage() + " " + ex.toString());
                ex.printStackTrace(); }
            }
        });
        } else {
            // Any other command is read as an index row number before the first underscore, and
            // the path in column 4 of that row is shown; on any failure the page at currentUrl is
            // loaded instead, and if that also fails nothing happens.
            try{    String actionCommand = e.getActionCommand();
                    String path = (new String(index.getPropertyAt(Integer.parseInt(actionCommand.substring(0, actionCommand.indexOf("_"))), 4)));
                    display.setPage((new File(path)).toURL());
              } catch (Exception e1){
                    try { display.setPage(currentUrl); } catch (Exception e2){ }
             }
        }
    }
    
    public void mousePressed(MouseEvent me){ 
        // Positions are read from the dialog rather than the event, so they match the dialog
        // coordinates that hyperlinkUpdate compares against.
        pressX = dialog.getMousePosition().x;
        pressY = dialog.getMousePosition().y;
    }
    
    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}

    /**
     * Passing the caller's frame as owner means initialize creates no frame and installs no
     * exit-on-close handler.
     */
    public void make(JFrame frame1, String title) {
        this.frame = frame1;
        initialize(title);
        createGUI();
    }
}
