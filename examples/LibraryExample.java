import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;

import javautilities.common.JUForm;
import javautilities.common.JULabel;
import javautilities.common.JULinkedList;
import javautilities.common.JUTree;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Shows the library's controls in one frame: a JUTree of a folder (the first argument, or the
 * working folder), a JUForm, a JULinkedList of the folder's files and a JULabel.
 * Start: java -cp target/classes examples/LibraryExample.java [folder]
 */
public class LibraryExample
{
    public static void main(String[] args)
    {
        File folder = new File(args.length > 0 ? args[0] : ".").getAbsoluteFile();
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("javautilities.common");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            
            // A click on the expander collapses or expands, a click on a name ticks or unticks.
            JUTree tree = new JUTree(folder.getName(), true, JUTree.NOT_TICKED, null, folder);
            JUForm form = new JUForm("Your details", "Name\nAge\nCity");
            
            File[] files = folder.listFiles(File::isFile);
            URL[] urls = new URL[files.length];
            try
            {
                for (int i = 0; i < files.length; i++) urls[i] = files[i].toURI().toURL();
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
            JULinkedList list = new JULinkedList(urls, "Files");
            list.setHyperlinkListener(e -> JOptionPane.showMessageDialog(frame, e.getURL()));
            
            JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, form, new JScrollPane(list));
            frame.add(new JULabel("Tick folders in the tree, type into the form, click a file."), BorderLayout.NORTH);
            frame.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), right), BorderLayout.CENTER);
            frame.setSize(800, 500);
            frame.setVisible(true);
        });
    }
}
