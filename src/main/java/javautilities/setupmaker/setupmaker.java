/*
 * Builds an installer jar through a seven-panel Swing wizard shown on a desktop pane. For each
 * panel the top-level actionPerformed puts an editing panel (the pX0 classes) in the "Panel"
 * internal frame and a preview panel (the pX1 classes) in the "Preview" frame, and records the
 * command number in pn. The panels move between steps by sending digit commands back to that
 * method through al, and the editing panels' handlers update the previews directly. Choices
 * collect in the Properties object file. The build command runs build() on its own thread, which
 * writes a jar holding a manifest, the package folder under pf/, the chosen images, the setup
 * classes and file itself as prop.xml.
 */
package javautilities.setupmaker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javautilities.common.JUIndex;
import javautilities.common.JUTree;
import javautilities.common.RoundButton;
import javautilities.help.help;

import javax.swing.BorderFactory;
import javax.swing.DesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;

/**
 * Listens for the menu, the build button, the build dialog's Cancel and the step commands the
 * panels send through al. The inner panel classes read and write its fields directly, so every
 * panel and both frames share this one instance.
 */
class setupmaker implements ActionListener {
	JFrame fr;// main frame
	JPanel mp;// main panel
	/**
	 * Rebuilt on every panel switch: the old one is removed from change's content pane, and a new
	 * one holds the hint text above that panel's editor.
	 */
	JPanel t;// panel shown in the change frame
	/**
	 * Placed on the panel 7 editor by p60; its "build" command starts the build thread in
	 * actionPerformed.
	 */
	RoundButton build = new RoundButton(new ImageIcon(setupmaker.class
			.getResource("images/b.gif")));
	JMenuBar mb;// main menu
	/**
	 * Read-only hint text shown above each editor; every panel switch replaces its text.
	 */
	JTextArea comments;
	/**
	 * Null until show() runs, so the handlers that call setIndex and repaint on it only work once
	 * the window is shown.
	 */
	JUIndex index;
	/**
	 * Holds the current preview panel; command 6 empties it and sizes it to zero.
	 */
	JInternalFrame view;
	/**
	 * Holds t. Like view, it is created with resizing, closing, maximizing and iconifying all
	 * turned off.
	 */
	JInternalFrame change;
	JInternalFrame cvar;// class variables
	/**
	 * Every setting the wizard collects; build() adds the panel 5 rows to it and writes it into
	 * the jar as prop.xml.
	 */
	Properties file;
	/**
	 * Package folder, set by build() from panel 3's folder field and used by copyt to cut each
	 * package file's path down to its part below this folder.
	 */
	File mf;
	volatile Thread bt;// Build Thread; Cancel clears it to stop the build
	JDesktopPane desktop;
	/**
	 * The chooser from the latest browse call; callers read getSelectedFile from it after browse
	 * returns, so no other browse may run in between.
	 */
	JFileChooser dir;
	/**
	 * The outer instance as a listener, so inner panels can send step commands to the outer
	 * actionPerformed.
	 */
	ActionListener al;
	JDialog bd;// build dialog
	/**
	 * Open only while build() runs; copy and copyt write their entries into it.
	 */
	JarOutputStream jos;
	p00 pn00;// panel1
	p01 pn01;// panel1
	p10 pn10;// panel2
	p11 pn11;// panel2
	p20 pn20;// panel3
	p21 pn21;// panel3
	p30 pn30;// panel4
	p31 pn31;// panel4
	p40 pn40;// panel5
	p41 pn41;// panel5
	p50 pn50;// panel6
	p51 pn51;// panel6
	p60 pn60;// panel7
	static String cp;// current path
	/**
	 * Command number of the panel now shown, set last by each panel branch of actionPerformed and
	 * polled by the p40 updater thread. It is static, so all instances share it.
	 */
	static int pn = 0;

	/**
	 * Builds the wizard as usual, then merges settings from an XML properties file over the
	 * defaults the other constructor put in file. An IOException only shows an error box and
	 * leaves those defaults.
	 */
	setupmaker(File f) {
		this();
		try {
			file.loadFromXML(new FileInputStream(f));
		} catch (IOException e) {
			note("IOException occured : " + e.getMessage());
		}
	}

	/**
	 * Order matters here: initi creates the frames, t and comments that the last lines fill, pn40
	 * must exist before pn41 because pn41 scrolls pn40.p, and pn21 before pn60 because pn60's
	 * combo box is filled from pn21's tree. Panel 1 is shown without going through
	 * actionPerformed.
	 */
	setupmaker() {
		build.setActionCommand("build");
		build.addActionListener(this);
		initi();
		al = this;
		pn10 = new p10();
		pn11 = new p11();
		pn20 = new p20();
		pn21 = new p21();
		pn30 = new p30();
		pn31 = new p31();
		pn40 = new p40();
		pn41 = new p41();
		pn50 = new p50();
		pn51 = new p51();
		pn60 = new p60();
		pn00 = new p00();
		pn01 = new p01();
		comments.setText("Select the upper image for 1st window.\n"
				+ "The preview will explain what this is.");
		t.add(comments, BorderLayout.NORTH);
		t.add(pn00, BorderLayout.CENTER);
		change.getContentPane().add(t);
		view.getContentPane().add(pn01);
		change.setSize(new Dimension(pn00.getPreferredSize().width + 10,
				pn00.getPreferredSize().height + 120));
		view.setSize(new Dimension(pn01.getPreferredSize().width,
				pn01.getPreferredSize().height + 30));
		// file is created after the panels; their handlers only write to it on user events, and
		// the updater started by pn40 leaves its loop without touching it because pn is still 0
		// when it wakes.
		file = new Properties();
		mf = null;
		// Defaults: fivep says whether panel 5 has rows, and dp names the system property that p30
		// turns into the default installation folder.
		file.setProperty("fivep", "false");
		file.setProperty("dp", "user.home");
		file.setProperty("", "");
	}

	/**
	 * Panel 1 editor: picks the picture that p01 shows.
	 */
	class p00 extends JPanel implements ActionListener {
		JLabel upi;// Upper Image
		JTextField path;
		JButton br;
		String cm;

		p00() {
			upi = new JLabel("Upper Image : ");
			path = new JTextField(5);
			br = new JButton("Browse");
			this.setPreferredSize(new Dimension(318, 35));
			this.setLayout(null);
			upi.setBounds(5, 9, 85, 15);
			path.setBounds(90, 5, 135, 25);
			path.setEditable(false);
			br.setBounds(227, 5, 90, 24);
			br.addActionListener(this);
			this.add(upi);
			this.add(path);
			this.add(br);
		}

		/**
		 * Opens the picture chooser; if an existing file is approved, its URL becomes pn01's icon
		 * and its absolute path is shown. If building the URL or icon throws, both are cleared so
		 * the field and the preview agree.
		 */
		public void actionPerformed(ActionEvent e) {
			if (browsePic(null) == JFileChooser.APPROVE_OPTION) {
				if (dir.getSelectedFile().exists()) {
					try {
						pn01.p.setIcon(new ImageIcon(dir.getSelectedFile()
								.toURL()));
						path.setText(dir.getSelectedFile().getAbsolutePath());
					} catch (Exception e1) {
						pn01.p.setIcon(null);
						path.setText("");
					}
				}
			}
		}
	}

	/**
	 * Panel 1 preview: one large picture label with Help, Next and Cancel in the fixed 495 by 350
	 * layout that all previews share.
	 */
	class p01 extends JPanel implements ActionListener {
		JButton n = new JButton("Next >");
		JButton c = new JButton("Cancel");
		JButton h = new JButton("Help");
		JLabel p;

		p01() {
			c.addActionListener(this);
			c.setActionCommand("c");
			h.addActionListener(this);
			h.setActionCommand("h");
			n.addActionListener(this);
			n.setActionCommand("y");
			p = new JLabel();
			this.setPreferredSize(new Dimension(495, 350));
			this.setLayout(null);
			n.setBounds(325, 315, 75, 25);
			c.setBounds(410, 315, 75, 25);
			h.setBounds(10, 315, 75, 25);
			p.setBounds(0, 0, 495, 300);
			this.add(n);
			this.add(c);
			this.add(h);
			this.add(p);
		}

		public void actionPerformed(ActionEvent e) {
			// Only the first character of the command picks the branch: y is Next, c is Cancel and
			// h is Help.
			char ac = e.getActionCommand().charAt(0);
			if (ac == 'y') {
				// Marks the next entry in the index, then calls the outer actionPerformed with
				// command "1" to swap both frames to panel 2.
				index.setIndex(1, false);
				al.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, "1"));
				index.repaint();
			} else if (ac == 'c') {
				scancel();
			} else if (ac == 'h') {
				shelp();
			}
		}
	}

	/**
	 * Panel 2 editor: the upper image for p11 and the licence text file shown in p11's text area.
	 */
	class p10 extends JPanel implements ActionListener {
		JLabel upi = new JLabel("Upper Image : ");// Upper Image
		JLabel l;// Licence
		JTextField p = new JTextField(5);//path for upper image
		JTextField p2;//path for licence
		JButton br;
		JButton br2;//browse for for licence
		p10() {
			p.setEditable(false);
			br = new JButton("Browse");
			l = new JLabel("Licence : ");
			p2 = new JTextField(5);
			br2 = new JButton("Browse");
			p2.setEditable(false);
			this.setPreferredSize(new Dimension(320, 58));
			this.setLayout(null);
			this.add(upi);
			this.add(p);
			this.add(br);
			this.add(l);
			this.add(p2);
			this.add(br2);
			upi.setBounds(5, 10, 85, 15);
			p.setBounds(90, 5, 135, 25);
			br.setBounds(227, 5, 90, 24);
			l.setBounds(5, 36, 60, 15);
			p2.setBounds(90, 30, 135, 25);
			br2.setBounds(227, 30, 90, 25);
			// A and B tell the two Browse buttons apart in actionPerformed.
			br.setActionCommand("A");
			br.addActionListener(this);
			br2.setActionCommand("B");
			br2.addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			// ff stays null for the image button, which makes browse use its picture filter.
			FileFilter ff = null;
			char ac = e.getActionCommand().charAt(0);
			if (ac == 'B') {
				// For the licence, a filter labelled as text files that accepts every file.
				ff = new FileFilter() {
					public String getDescription() {
						return "Text Files";
					}

					public boolean accept(File f) {
						return true;
					}
				};
			}
			if (browsePic(ff) == JFileChooser.APPROVE_OPTION) {
				if (dir.getSelectedFile().exists()) {
					if (ac == 'A') {
						try {
							pn11.upi.setIcon(new ImageIcon(dir
									.getSelectedFile().toURL()));
							p.setText(dir.getSelectedFile().getAbsolutePath());
						} catch (Exception e1) {
							pn11.upi.setIcon(null);
							p.setText("");
						}
					} else if (ac == 'B') {
						try {
							String s = "";
							// Reads the whole licence into an array sized to the file's length
							// with one read call, then decodes it with the platform's default
							// charset.
							FileInputStream fi = new FileInputStream(dir.getSelectedFile()
												.getAbsolutePath());
							byte a[] = new byte[(int) dir.getSelectedFile().length()];
							fi.read(a);
							s = new String(a);
							fi.close();
							pn11.lic.setText(s);
							p2.setText(dir.getSelectedFile().getAbsolutePath());
						} catch (Exception e1) {
							p2.setText("");
							pn11.lic.setText("");
						}
					}
				}
			}
		}
	}

	/**
	 * Panel 2 preview: licence text, accept and decline choices, and Next, enabled only after
	 * accepting.
	 */
	class p11 extends JPanel implements ActionListener {
		JButton n = new JButton("Next >");
		JButton c = new JButton("Cancel");
		JButton h = new JButton("Help");
		JButton b = new JButton("< Back");
		JTextArea lic = new JTextArea(5, 5);
		JWLine t2;
		JLabel l1;
		JLabel upi;
		JRadioButton l2;
		JRadioButton l3;

		p11() {
			lic.setEditable(false);
			t2 = new JWLine();
			upi = new JLabel();
			JScrollPane js = new JScrollPane(lic);
			l1 = new JLabel("Press PAGE DOWN Key to see rest of the agreement.");
			// Next starts disabled because the decline choice below starts selected.
			n.setEnabled(false);
			// The two choices are not in a ButtonGroup; actionPerformed keeps them exclusive
			// itself.
			l2 = new JRadioButton("I accept the terms of licence agreement",
					false);
			lic.setBackground(UIManager.getColor("Label.background"));
			l3 = new JRadioButton("I do not accept the terms of licence agreement",
							true);
			this.setPreferredSize(new Dimension(495, 350));
			this.setLayout(null);
			b.addActionListener(this);
			b.setActionCommand("b");
			c.addActionListener(this);
			c.setActionCommand("c");
			h.addActionListener(this);
			h.setActionCommand("h");
			n.addActionListener(this);
			n.setActionCommand("y");
			this.add(n);
			this.add(c);
			this.add(h);
			this.add(b);
			l2.addActionListener(this);
			l3.addActionListener(this);
			this.add(js);
			this.add(l1);
			this.add(t2);
			this.add(l2);
			this.add(l3);
			this.add(upi);
			l2.setActionCommand("A");
			n.setBounds(325, 315, 75, 25);
			c.setBounds(410, 315, 75, 25);
			l3.setActionCommand("B");
			h.setBounds(10, 315, 75, 25);
			b.setBounds(250, 315, 75, 25);
			upi.setBounds(0, 0, 495, 60);
			js.setBounds(30, 100, 445, 145);
			l1.setBounds(30, 60, 305, 20);
			t2.setBounds(10, 295, 475, 1);
			l2.setBounds(30, 250, 480, 20);
			l3.setBounds(30, 270, 395, 20);
		}

		public void actionPerformed(ActionEvent e) {
			char ac = e.getActionCommand().charAt(0);
			// Accept is forced back on even when the click just turned it off, decline goes off
			// and Next is enabled. Decline does the mirror image and disables Next. Example:
			// clicking an already selected accept leaves it selected.
			if (ac == 'A') {
				if (!l2.isSelected()) {
					l2.setSelected(true);
				}
				l3.setSelected(false);
				n.setEnabled(true);
			} else if (ac == 'B') {
				if (!l3.isSelected()) {
					l3.setSelected(true);
				}
				l2.setSelected(false);
				n.setEnabled(false);
			} else if (ac == 'y') {
				index.setIndex(2, false);
				al.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, "2"));
				index.repaint();
			} else if (ac == 'b') {
				index.setIndex(0, false);
				al.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, "0"));
				index.repaint();
			} else if (ac == 'c') {
				scancel();
			} else if (ac == 'h') {
				shelp();
			}
		}
	}

	/**
	 * Panel 3 editor: upper image, package folder and tree heading. Choosing the folder builds the
	 * component tree in p21, lets the user rename its entries and writes one group of properties
	 * per entry into file.
	 */
	class p20 extends JPanel implements ActionListener {
		JLabel upi;
		JLabel l;
		JLabel l3;
		JTextField p;
		JTextField p2;
		JTextField p3;
		JButton br;
		JButton br2;
		/**
		 * Rows for the rename dialog: column 0 the entry name, column 1 its editable display name;
		 * tm reads and writes it.
		 */
		String da[][];
		/**
		 * Accepts every file, so size and sizeOfD see all directory entries.
		 */
		java.io.FileFilter ff = new java.io.FileFilter() {
			public boolean accept(File f) {
				return true;
			}
		};

		p20() {
			upi = new JLabel("Upper Image : ");
			p = new JTextField(5);
			p.setEditable(false);
			p3 = new JTextField(5);
			br = new JButton("Browse");
			l = new JLabel("Package Files :");
			l3 = new JLabel("Tree Heading  :");
			p2 = new JTextField(5);
			br2 = new JButton("Browse");
			p2.setEditable(false);
			this.setPreferredSize(new Dimension(320, 82));
			this.setLayout(null);
			this.add(upi);
			this.add(p);
			this.add(br);
			this.add(l);
			this.add(p2);
			this.add(br2);
			this.add(l3);
			this.add(p3);
			upi.setBounds(5, 10, 85, 15);
			p.setBounds(90, 5, 135, 25);
			p3.setBounds(90, 55, 135, 25);
			br.setBounds(227, 5, 90, 24);
			l.setBounds(5, 36, 85, 15);
			l3.setBounds(5, 60, 85, 15);
			p2.setBounds(90, 30, 135, 25);
			br2.setBounds(227, 30, 90, 25);
			// Enter in the heading field fires command p, which only updates the heading.
			p3.addActionListener(this);
			br.setActionCommand("A");
			br.addActionListener(this);
			p3.setActionCommand("p");
			br2.setActionCommand("B");
			br2.addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			// A non-modal wait notice centred on the screen. It is shown only while the package
			// tree is built, and each path out of this method disposes it.
			JDialog jd = new JDialog(fr, "Please Wait");
			jd.setBounds((int) Toolkit.getDefaultToolkit().getScreenSize()
					.getWidth()
					/ 2 - 60,
					(int) Toolkit.getDefaultToolkit().getScreenSize()
							.getHeight()
							/ 2 - 12, 120, -10);
			jd.setResizable(false);
			// pack sets the final size from the content, replacing the size given above.
			jd.pack();
			jd.setFocusableWindowState(false);
			jd.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			FileFilter ff = null;
			int fsm = -1;
			try {
				// Every action here first copies the heading into the preview tree and into th; if
				// that throws, th is cleared.
				pn21.com.setHeading(p3.getText());
				pn21.repaint();
				file.setProperty("th", p3.getText());
			} catch (Exception e1) {
				file.setProperty("th", "");
			}
			char ac = e.getActionCommand().charAt(0);
			// Enter in the heading field ends here, after the heading update.
			if (ac == 'p') {
				jd.dispose();
				return;
			}
			// The folder button switches the chooser to directories only.
			if (ac == 'B') {
				fsm = JFileChooser.DIRECTORIES_ONLY;
				ff = new FileFilter() {
					public boolean accept(File f) {
						return f.isDirectory();
					}

					public String getDescription() {
						return "Directories";
					}
				};
			}
			// With ff still null for the image button, browse falls back to the picture filter;
			// fsm of -1 leaves the chooser's selection mode unchanged.
			if (browse(ff, fsm) == JFileChooser.APPROVE_OPTION) {
				if (dir.getSelectedFile().exists()) {
					if (ac == 'A') {
						try {
							pn21.upi.setIcon(new ImageIcon(dir
									.getSelectedFile().toURL()));
							p.setText(dir.getSelectedFile().getAbsolutePath());
						} catch (Exception e1) {
							pn21.upi.setIcon(null);
							p.setText("");
						}
					} else if (ac == 'B') {
						// Non-modal, so the code goes on while the notice is up.
						jd.show();
						jd.setVisible(true);
						try {
							// The tree is built from the chosen folder. Each returned entry holds
							// char arrays, of which this method reads column 1 as the display name
							// and column 4 as the entry's file path.
							pn21.com.makeTree(dir.getSelectedFile());
							p2.setText(dir.getSelectedFile().getAbsolutePath());
							char cc[][][] = pn21.com.getTree();
							// tsize is the total byte size of all files below the chosen folder,
							// counted by size.
							file.setProperty("tsize", ""
											+ size(dir.getSelectedFile()));
							JDialog jp = new JDialog(fr, "Set Entry Display name");
							// Both columns start as the entry's name, so a row left unedited keeps
							// that name as its display name.
							da = new String[cc.length][2];
							for (int i = 0; i < cc.length; i++) {
								da[i][0] = new String(cc[i][1]);
								da[i][1] = new String(cc[i][1]);
							}
							tm tam = new tm();
							JTable tb = new JTable(tam);
							jp.setPreferredSize(new Dimension(366, 410));
							jp.getContentPane().add(new JScrollPane(tb));
							jp.pack();
							// Modal, so jp.show() below blocks until the user closes the rename
							// table, and da holds the edits when it returns.
							jp.setModal(true);
							jp.setResizable(false);
							// The wait notice goes before the table appears; jd is set to null so
							// the last check in this method does not dispose it again.
							jd.dispose();
							jd = null;
							jp.show();
							jp.dispose();
							// tl is the entry count; each entry then gets keys i.0 to i.5 for i
							// from 0 to tl - 1.
							file.setProperty("tl", "" + cc.length);
							file.setProperty("name", dir.getSelectedFile().getName());
							for (int i = 0; i < cc.length; i++) {
								// i.0 is the entry's column 0 as text.
								file.setProperty("" + i + ".0",
										new String(cc[i][0]));
								// i.1 is the display name, edited or not.
								file.setProperty("" + i + ".1", da[i][1]);
								// i.2 is the length of the entry's column 2, not its contents.
								file.setProperty("" + i + ".2", ""
												+ cc[i][2].length);
								// "i.3" is "2" when cc[i][3] has exactly two elements, else "1".
								if (cc[i][3].length != 2) {
									file.setProperty("" + i + ".3", "1");
								} else {
									file.setProperty("" + i + ".3", "2");
								}
								// i.4 is pf/ plus the entry's path below the chosen folder, cut
								// from URL paths; File.toURL ends an existing directory's path
								// with a slash. Example: folder /home/u/pkg gives /home/u/pkg/ (14
								// characters), entry /home/u/pkg/docs gives /home/u/pkg/docs/, and
								// i.4 becomes pf/docs/, matching the pf/ prefix copyt gives jar
								// entries.
								file.setProperty("" + i + ".4", "pf/"
												+ new File(new String(cc[i][4]))
														.toURL()
														.getPath()
														.substring(
																dir
																		.getSelectedFile()
																		.toURL()
																		.getPath()
																		.length()));
								// i.5 is the summed size of the entry's direct children only.
								file.setProperty("" + i + ".5", ""
												+ sizeOfD(new File(new String(cc[i][4]))));
							}
							// The edited display names, stored above as "i.1", also go back
							// into the preview tree.
							for (int i = 0; i < da.length; i++) {
								pn21.com.setPropertyAt(i, 1, da[i][1].toCharArray());
							}
							pn21.com.repaint();
						} catch (Exception e1) {
							p2.setText("");
							pn21.com.makeTree(new File(""));
							pn21.com.revalidate();
							note("Directory cannot be selected as the\nProject Directory.");
							jd.dispose();
							jd = null;
						}
					}
				}
			}
			// The wait dialog is released on every other way out too.
			if (jd != null) {
				jd.dispose();
			}
		}

		/**
		 * Table model over da for the rename dialog; only the display name column accepts edits.
		 */
		private class tm extends AbstractTableModel {
			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int col) {
				if (col == 0) {
					return "Directory Name";
				} else {
					return "Display Name";
				}
			}

			/**
			 * The row count follows da, which actionPerformed fills before the table is created.
			 */
			public int getRowCount() {
				return da.length;
			}

			public Object getValueAt(int row, int col) {
				return da[row][col];
			}

			public boolean isCellEditable(int row, int col) {
				return col == 1;
			}

			/**
			 * Edits go straight into da; actionPerformed reads them after the modal dialog closes.
			 */
			public void setValueAt(Object value, int row, int col) {
				da[row][col] = (String) value;
				fireTableCellUpdated(row, col);
			}

			public Class getColumnClass(int col) {
				return String.class;
			}
		}

		/**
		 * Recursive total size: a plain file returns its length, a directory the sum over its
		 * listed entries. Example: a folder holding a.txt of 100 bytes and sub/b of 50 bytes gives
		 * 150. If listFiles returns null, the loop's exception is swallowed and that directory
		 * adds zero.
		 */
		private long size(File df) {
			long s = 0;
			if (!df.isDirectory()) {
				return df.length();
			}
			File[] files = df.listFiles(ff);
			try {
				for (int i = 0; i < files.length; i++) {
					s = s + size(files[i]);
				}
			} catch (Exception e) {
			}
			return s;
		}

		/**
		 * Sums length() of the folder's direct entries without descending. Example: a file a of
		 * 100 bytes and a folder sub give 100 plus whatever length() reports for sub itself, not
		 * the files inside it. A null listing yields 0.
		 */
		private long sizeOfD(File df) {
			long s = 0;
			File[] files = df.listFiles(ff);
			try {
				for (int i = 0; i < files.length; i++) {
					s = s + files[i].length();
				}
			} catch (Exception e) {
			}
			return s;
		}
	}

	/**
	 * Panel 3 preview: the component tree built by p20, with navigation buttons.
	 */
	class p21 extends JPanel implements ActionListener {
		JButton n = new JButton("Next >");
		JButton c = new JButton("Cancel");
		JButton h = new JButton("Help");
		JButton b = new JButton("< Back");
		/**
		 * Shared with p20, which builds and renames its entries; actionPerformed reads it to check
		 * that a package is set and to fill p60's list.
		 */
		JUTree com = new JUTree();
		JWLine t2;
		JLabel l1;
		JLabel l2;
		JLabel l3;
		JLabel upi;

		p21() {
			JScrollPane js = new JScrollPane(com);
			com.makeTree(new File(""));
			t2 = new JWLine();
			upi = new JLabel();
			l1 = new JLabel("Please choose components you wish to be install.");
			l2 = new JLabel("Space Available :");
			l3 = new JLabel("Space Required : ");
			this.setPreferredSize(new Dimension(495, 350));
			this.setLayout(null);
			b.addActionListener(this);
			b.setActionCommand("b");
			c.addActionListener(this);
			c.setActionCommand("c");
			h.addActionListener(this);
			h.setActionCommand("h");
			n.addActionListener(this);
			n.setActionCommand("y");
			this.add(n);
			this.add(c);
			this.add(h);
			this.add(b);
			this.add(js);
			this.add(l1);
			this.add(t2);
			this.add(l2);
			this.add(l3);
			this.add(upi);
			n.setBounds(325, 315, 75, 25);
			c.setBounds(410, 315, 75, 25);
			h.setBounds(10, 315, 75, 25);
			b.setBounds(250, 315, 75, 25);
			upi.setBounds(0, 0, 495, 60);
			js.setBounds(30, 100, 445, 145);
			l1.setBounds(30, 60, 305, 20);
			t2.setBounds(10, 295, 475, 1);
			l2.setBounds(335, 250, 140, 20);
			l3.setBounds(335, 265, 100, 20);
		}

		public void actionPerformed(ActionEvent e) {
			char ac = e.getActionCommand().charAt(0);
			if (ac == 'y') {
				// f records whether switching to command 3 failed; the outer method throws when no
				// package tree is set, and the index is then not repainted.
				boolean f = false;
				index.setIndex(3, false);
				try {
					al.actionPerformed(new ActionEvent(this,
							ActionEvent.ACTION_PERFORMED, "3"));
				} catch (Exception ex) {
					f = true;
				}
				if (!f) {
					index.repaint();
				}
			} else if (ac == 'b') {
				index.setIndex(1, false);
				al.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, "1"));
				index.repaint();
			} else if (ac == 'c') {
				scancel();
			} else if (ac == 'h') {
				shelp();
			}
		}
	}

	/**
	 * Panel 4 editor: the upper image for p31 and the name of the system property whose value
	 * starts the default installation folder.
	 */
	class p30 extends JPanel implements ActionListener {
		JLabel upi = new JLabel("Upper Image : ");// Upper Image
		JLabel l;// Default Path
		JTextField p = new JTextField(5);
		JTextField p2;
		JButton br;

		p30() {
			p.setEditable(false);
			br = new JButton("Browse");
			l = new JLabel("Default Path: ");
			br.addActionListener(this);
			p2 = new JTextField(5);
			// Editable, unlike the path fields, and read only when Enter is pressed in it.
			p2.setEditable(true);
			p2.setActionCommand("z");
			this.setPreferredSize(new Dimension(320, 58));
			this.setLayout(null);
			this.add(upi);
			this.add(p);
			this.add(br);
			this.add(l);
			this.add(p2);
			upi.setBounds(5, 10, 85, 15);
			p.setBounds(90, 5, 135, 25);
			br.setBounds(227, 5, 90, 24);
			l.setBounds(5, 35, 85, 15);
			p2.setBounds(90, 30, 135, 25);
			p2.addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			// Enter in the property field. Example: user.home with a package named MyApp shows the
			// user's home folder, the separator and MyApp in p31's destination label, and dp
			// becomes user.home. An unknown property name makes getProperty return null, which the
			// concatenation prints as the text null.
			if (e.getActionCommand().charAt(0) == 'z') {
				pn31.la.setText(System.getProperty(p2.getText())
						+ File.separatorChar + file.getProperty("name"));
				file.setProperty("dp", p2.getText());
				return;
			}
			// The Browse button has no action command set, so Swing uses its label, whose first
			// letter is not z, and control reaches the image chooser.
			if (browsePic(null) == JFileChooser.APPROVE_OPTION) {
				if (dir.getSelectedFile().exists()) {
					try {
						pn31.upi.setIcon(new ImageIcon(dir.getSelectedFile()
								.toURL()));
						p.setText(dir.getSelectedFile().getAbsolutePath());
					} catch (Exception e1) {
						pn31.upi.setIcon(null);
						p.setText("");
					}
				}
			}
		}
	}

	/**
	 * Panel 4 preview: a destination folder box with its own Browse button and the install prompt.
	 */
	class p31 extends JPanel implements ActionListener {
		JButton n = new JButton("Next >");
		JButton c = new JButton("Cancel");
		JButton h = new JButton("Help");
		JButton b = new JButton("< Back");
		JButton br;
		JWLine t2 = new JWLine();
		JLabel l2;
		JLabel l3;
		JLabel upi = new JLabel();
		JLabel l4;
		/**
		 * Destination path text; whether set from p30's property field or from this panel's
		 * Browse, it ends with the package name.
		 */
		JLabel la;
		JPanel q;

		p31() {
			l2 = new JLabel("Space Available :");
			l3 = new JLabel("Space Required : ");
			l4 = new JLabel("");
			q = new JPanel();
			q.setLayout(null);
			la = new JLabel();
			br = new JButton("Browse");
			q.setBorder(BorderFactory.createTitledBorder("Destination folder"));
			br.addActionListener(this);
			br.setActionCommand("r");
			this.setPreferredSize(new Dimension(495, 350));
			this.setLayout(null);
			b.addActionListener(this);
			b.setActionCommand("b");
			q.add(br);
			q.add(la);
			br.setBounds(362, 19, 80, 25);
			la.setBounds(5, 20, 350, 20);
			c.addActionListener(this);
			c.setActionCommand("c");
			h.addActionListener(this);
			h.setActionCommand("h");
			n.addActionListener(this);
			n.setActionCommand("y");
			this.add(n);
			this.add(c);
			this.add(h);
			this.add(b);
			this.add(t2);
			this.add(l2);
			this.add(l3);
			this.add(upi);
			this.add(l4);
			this.add(q);
			n.setBounds(325, 315, 75, 25);
			c.setBounds(410, 315, 75, 25);
			h.setBounds(10, 315, 75, 25);
			b.setBounds(250, 315, 75, 25);
			upi.setBounds(0, 0, 495, 60);
			t2.setBounds(10, 295, 475, 1);
			l2.setBounds(335, 250, 140, 20);
			l3.setBounds(335, 265, 100, 20);
			// Prompt text, filled by actionPerformed when command 3 shows this panel.
			l4.setBounds(28, 88, 200, 20);
			q.setBounds(27, 150, 450, 60);
		}

		public void actionPerformed(ActionEvent e) {
			char ac = e.getActionCommand().charAt(0);
			if (ac == 'y') {
				index.setIndex(4, false);
				al.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, "4"));
				index.repaint();
			} else if (ac == 'b') {
				index.setIndex(2, false);
				al.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, "2"));
				index.repaint();
			} else if (ac == 'c') {
				scancel();
			} else if (ac == 'h') {
				shelp();
			} else if (ac == 'r') {
				FileFilter ff = new FileFilter() {
					public String getDescription() {
						return "Directories";
					}

					public boolean accept(File f) {
						return f.isDirectory();
					}
				};
				if (browse(ff, JFileChooser.DIRECTORIES_ONLY) == JFileChooser.APPROVE_OPTION) {
					if (dir.getSelectedFile().exists()) {
						la
								.setText(dir.getSelectedFile().getAbsolutePath()
										+ File.separator
										+ file.getProperty("name"));
					}
				}
			}
		}
	}

	/**
	 * Panel 5 editor: an expandable table of extra entries. Each row has a label, a text-field
	 * flag and a button flag kept in parallel arrays with matching components; upp lays those
	 * components out in p, which p41 shows as the preview.
	 */
	class p40 extends JPanel implements ActionListener {
		/**
		 * pl, fp, bp, pa, bs and ls must have equal length and index the same row; updater
		 * replaces them all together.
		 */
		String pl[];
		JTextField[] pa;
		JTextField p2;
		JButton[] bs;
		JButton br;
		JLabel[] ls;
		JLabel upi;
		JTable tb;
		tm tam;
		JPanel p;
		JPanel u;
		/**
		 * Row flags: a TRUE flag pairs with a component at the same index in pa or bs, a FALSE
		 * flag with null.
		 */
		Boolean fp[];
		Boolean bp[];

		p40() {
			tb = new JTable(tam = new tm());
			// The table starts with one row that has an empty label and both flags TRUE.
			pa = new JTextField[] { new JTextField(5) };
			bs = new JButton[] { new JButton("") };
			pl = new String[] { "" };
			p = new JPanel();
			u = new JPanel();
			p.setLayout(null);
			ls = new JLabel[] { new JLabel("") };
			upi = new JLabel("Upper Image : ");
			p2 = new JTextField(5);
			p2.setEditable(false);
			br = new JButton("Browse");
			u.setPreferredSize(new Dimension(320, 58));
			u.setLayout(null);
			u.add(upi);
			u.add(p2);
			u.add(br);
			upi.setBounds(5, 10, 85, 15);
			p2.setBounds(90, 5, 135, 25);
			br.setBounds(227, 5, 90, 24);
			br.addActionListener(this);
			fp = new Boolean[] { Boolean.TRUE };
			bp = new Boolean[] { Boolean.TRUE };
			tb.setShowGrid(false);
			tb.setDragEnabled(false);
			tb.getColumnModel().getColumn(0).setPreferredWidth(500);
			tb.getColumnModel().getColumn(1).setPreferredWidth(100);
			tb.getColumnModel().getColumn(2).setPreferredWidth(100);
			this.setPreferredSize(new Dimension(350, 350));
			this.setLayout(new BorderLayout());
			this.add(new JScrollPane(tb), BorderLayout.CENTER);
			this.add(u, BorderLayout.NORTH);
			// Started while pn is not 4, so this first thread only sleeps once and ends; command 4
			// starts another.
			startth();
		}

		public void actionPerformed(ActionEvent e) {
			if (browsePic(null) == JFileChooser.APPROVE_OPTION) {
				if (dir.getSelectedFile().exists()) {
					try {
						pn41.upi.setIcon(new ImageIcon(dir.getSelectedFile()
								.toURL()));
						p2.setText(dir.getSelectedFile().getAbsolutePath());
					} catch (Exception e1) {
						pn41.upi.setIcon(null);
						p2.setText("");
					}
				}
			}
		}

		/**
		 * Each call starts a new updater, which loops only while pn is 4.
		 */
		void startth() {
			new updater(this).start();
		}

		/**
		 * Rebuilds p from the arrays: row i sits at y = 5 + 30i, with the label at x 2, the text
		 * field at x 100 and the button at x 320. A missing button widens the field and label by
		 * 90; a missing field widens the label by 135. Example: row 1 with both gives a label 95
		 * wide and a field 215 wide at y 35; a row with neither gives a label 320 wide.
		 */
		void upp() {
			p.removeAll();
			for (int i = 0; i < ls.length; i++) {
				int u = 0;
				int v = 0;
				if (bs[i] != null) {
					bs[i].setBounds(320, 5 + i * 30, 100, 25);
					p.add(bs[i]);
				} else {
					u = 90;
				}
				if (pa[i] != null) {
					pa[i].setBounds(100, 5 + i * 30, 215 + u, 25);
					p.add(pa[i]);
				} else {
					v = 135;
				}
				ls[i].setBounds(2, 5 + i * 30, 95 + v + u, 25);
				p.add(ls[i]);
			}
			// The height grows by 30 per row so p41's scroll pane can reach every row; three rows
			// give 120.
			p.setPreferredSize(new Dimension(425, 30 + ls.length * 30));
			pn41.repaint();
			p.revalidate();
		}

		/**
		 * Model for the panel 5 table: column 0 is the label, columns 1 and 2 are check boxes for
		 * the text field and button flags.
		 */
		private class tm extends AbstractTableModel {
			public int getColumnCount() {
				return 3;
			}

			public String getColumnName(int col) {
				if (col == 0) {
					return "Entry Name";
				} else if (col == 1) {
					return "TextField";
				} else {
					return "Button";
				}
			}

			public int getRowCount() {
				return pl.length;
			}

			/**
			 * Each read lays the preview out again, so it tracks the arrays whenever the table
			 * repaints. Rows past pl's end return null, since updater may have just shortened the
			 * arrays.
			 */
			public Object getValueAt(int row, int col) {
				if (row >= pl.length) {
					return null;
				}
				upp();
				if (col == 0) {
					return pl[row];
				} else if (col == 1) {
					return fp[row];
				} else {
					return bp[row];
				}
			}

			public boolean isCellEditable(int row, int col) {
				return true;
			}

			public void setValueAt(Object value, int row, int col) {
				// fivep records whether the table has rows; pl never drops below one row, because
				// del runs only when there are at least two.
				file.setProperty("fivep", "" + (pl.length > 0));
				if (row >= pl.length) {
					return;
				}
				upp();
				if (col == 0) {
					pl[row] = (String) value;
					// A new label replaces the old one, since upp adds the components currently in
					// ls to p.
					ls[row] = new JLabel(pl[row]);
				} else if (col == 1) {
					// Ticking creates a new text field for the row; unticking drops it, so upp
					// widens the label instead.
					fp[row] = (Boolean) value;
					if (fp[row])
						pa[row] = new JTextField(5);
					else
						pa[row] = null;
				} else {
					bp[row] = (Boolean) value;
					if (bp[row]) {
						bs[row] = new JButton("Browse");
					} else {
						bs[row] = null;
					}
				}
				fireTableCellUpdated(row, col);
				// Laid out again after the arrays change, so the preview shows the row's new set
				// of components.
				upp();
			}

			public Class getColumnClass(int col) {
				if (col == 0) {
					return String.class;
				} else {
					return Boolean.class;
				}
			}
		}

		// grows the table when the last row is filled, shrinks it when the last two rows are empty
		class updater extends Thread {
			/**
			 * The panel repainted after a row is removed.
			 */
			p40 myp;

			updater(p40 myp) {
				super();
				this.myp = myp;
			}

			public void run() {
				try {
					// This first sleep gives actionPerformed time to set pn to 4, since it calls
					// startth before setting pn.
					sleep(500);
					// Leaving step 4 changes pn, which ends this loop and the thread.
					// The rows change on the event thread, which paints the table and preview
					// from them.
					while (pn == 4) {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
						// Example: labels {Name, Path} grow to {Name, Path, empty}; labels {Name,
						// empty, empty} shrink to {Name, empty}, so one blank row stays at the end
						// for typing.
						if (pl.length >= 1) {
							if (pl[pl.length - 1].length() > 0) {
								add();
							} else {
								if (pl.length >= 2) {
									if (pl[pl.length - 2] == null) {
										del();
									} else if (pl[pl.length - 2].length() == 0) {
										del();
									}
								}
							}
						}
							}
						});
						// The rows are checked twice a second.
						sleep(500);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * Drops the last row: each array is replaced by a copy one shorter, so the table model
			 * and upp see the new length.
			 */
			void del() {
				String ls1[] = pl;
				pl = new String[ls1.length - 1];
				Boolean fb[] = fp;
				Boolean bb[] = bp;
				JTextField[] pal = pa;
				JButton[] bsl = bs;
				JLabel[] lsl = ls;
				ls = new JLabel[ls1.length - 1];
				bs = new JButton[ls1.length - 1];
				pa = new JTextField[ls1.length - 1];
				fp = new Boolean[ls1.length - 1];
				bp = new Boolean[ls1.length - 1];
				for (int i = 0; i < ls1.length - 1; i++) {
					pl[i] = ls1[i];
					fp[i] = fb[i];
					bp[i] = bb[i];
					pa[i] = pal[i];
					bs[i] = bsl[i];
					ls[i] = lsl[i];
				}
				myp.repaint();
				upp();
			}

			/**
			 * Appends a row with an empty label and both flags FALSE. The text field and button
			 * created first for it are replaced through the table's setValueAt calls below, which
			 * run the model's rules, so the FALSE flags set them to null.
			 */
			void add() {
				String ls1[] = pl;
				pl = new String[ls1.length + 1];
				Boolean fb[] = fp;
				Boolean bb[] = bp;
				JTextField[] pal = pa;
				JButton[] bsl = bs;
				JLabel[] lsl = ls;
				ls = new JLabel[ls1.length + 1];
				bs = new JButton[ls1.length + 1];
				pa = new JTextField[ls1.length + 1];
				fp = new Boolean[ls1.length + 1];
				bp = new Boolean[ls1.length + 1];
				for (int i = 0; i < ls1.length; i++) {
					pl[i] = ls1[i];
					fp[i] = fb[i];
					bp[i] = bb[i];
					pa[i] = pal[i];
					bs[i] = bsl[i];
					ls[i] = lsl[i];
				}
				ls[ls1.length] = new JLabel("");
				bs[ls1.length] = new JButton();
				pa[ls1.length] = new JTextField(5);
				pl[ls1.length] = "";
				bp[ls1.length] = Boolean.FALSE;
				fp[ls1.length] = Boolean.FALSE;
				tb.setValueAt("", ls1.length, 0);
				tb.setValueAt(Boolean.FALSE, ls1.length, 1);
				tb.setValueAt(Boolean.FALSE, ls1.length, 2);
				// Tells the table a row was inserted at the old length so it shows the new row.
				tam.fireTableRowsInserted(ls1.length, ls1.length);
				upp();
			}
		}
	}

	/**
	 * Panel 5 preview: scrolls pn40.p, the panel upp fills, so pn40 must exist before this is
	 * built.
	 */
	class p41 extends JPanel implements ActionListener {
		JButton n = new JButton("Next >");
		JButton c = new JButton("Cancel");
		JButton h = new JButton("Help");
		JButton b = new JButton("< Back");
		JButton br;
		JWLine t2;
		JLabel l1;
		JLabel l2;
		JLabel l3;
		JLabel upi;
		JLabel ls;
		JScrollPane s;
		p41() {
			JScrollPane js = new JScrollPane(pn40.p);
			t2 = new JWLine();
			upi = new JLabel();
			l1 = new JLabel("");
			ls = new JLabel("Installation Path :");
			l2 = new JLabel("Space Available :");
			l3 = new JLabel("Space Required : ");
			this.setPreferredSize(new Dimension(495, 350));
			this.setLayout(null);
			b.addActionListener(this);
			b.setActionCommand("b");
			c.addActionListener(this);
			c.setActionCommand("c");
			h.addActionListener(this);
			h.setActionCommand("h");
			n.addActionListener(this);
			n.setActionCommand("y");
			this.add(n);
			this.add(c);
			this.add(h);
			this.add(b);
			this.add(js);
			this.add(l1);
			this.add(t2);
			this.add(l2);
			this.add(l3);
			this.add(upi);
			n.setBounds(325, 315, 75, 25);
			c.setBounds(410, 315, 75, 25);
			h.setBounds(10, 315, 75, 25);
			b.setBounds(250, 315, 75, 25);
			upi.setBounds(0, 0, 495, 60);
			js.setBounds(30, 100, 445, 145);
			l1.setBounds(30, 60, 305, 20);
			t2.setBounds(10, 295, 475, 1);
			l2.setBounds(335, 250, 140, 20);
			l3.setBounds(335, 265, 100, 20);
		}

		/**
		 * Next and Back go to commands 5 and 3.
		 */
		public void actionPerformed(ActionEvent e) {
			char ac = e.getActionCommand().charAt(0);
			if (ac == 'y') {
				index.setIndex(5, false);
				al.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, "5"));
				index.repaint();
			} else if (ac == 'b') {
				index.setIndex(3, false);
				al.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, "3"));
				index.repaint();
			} else if (ac == 'c') {
				scancel();
			} else if (ac == 'h') {
				shelp();
			}
		}
	}

	/**
	 * Panel 6 editor: upper and middle images for p51.
	 */
	class p50 extends JPanel implements ActionListener {
		JLabel upi = new JLabel("Upper Image : ");// Upper Image
		JLabel l;// Middle Image
		JTextField p = new JTextField(5);
		JTextField p2;
		JButton br;
		JButton br2;
		p50() {
			p.setEditable(false);
			br = new JButton("Browse");
			l = new JLabel("Middle Image: ");
			p2 = new JTextField(5);
			br2 = new JButton("Browse");
			p2.setEditable(false);
			this.setPreferredSize(new Dimension(320, 58));
			this.setLayout(null);
			this.add(upi);
			this.add(p);
			this.add(br);
			this.add(l);
			this.add(p2);
			this.add(br2);
			upi.setBounds(5, 10, 85, 15);
			p.setBounds(90, 5, 135, 25);
			br.setBounds(227, 5, 90, 24);
			l.setBounds(5, 35, 85, 15);
			p2.setBounds(90, 30, 135, 25);
			br2.setBounds(227, 30, 90, 25);
			br.setActionCommand("A");
			br.addActionListener(this);
			br2.setActionCommand("B");
			br2.addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			char ac = e.getActionCommand().charAt(0);
			// Both buttons use the picture filter; the command only decides which label and field
			// receive the choice.
			if (browsePic(null) == JFileChooser.APPROVE_OPTION) {
				if (dir.getSelectedFile().exists()) {
					if (ac == 'A') {
						try {
							pn51.upi.setIcon(new ImageIcon(dir
									.getSelectedFile().toURL()));
							p.setText(dir.getSelectedFile().getAbsolutePath());
						} catch (Exception e1) {
							pn51.upi.setIcon(null);
							p.setText("");
						}
					} else if (ac == 'B') {
						try {
							pn51.sdi.setIcon(new ImageIcon(dir
									.getSelectedFile().toURL()));
							p2.setText(dir.getSelectedFile().getAbsolutePath());
						} catch (Exception e1) {
							pn51.sdi.setIcon(null);
							p2.setText("");
						}
					}
				}
			}
		}
	}

	/**
	 * Panel 6 preview: the middle image, a status label and a full progress bar, with Cancel as
	 * the only button.
	 */
	class p51 extends JPanel implements ActionListener {
		JButton c = new JButton("Cancel");
		JWLine t2;
		JLabel l1;
		JLabel l2;
		JLabel upi;
		JLabel sdi;
		/**
		 * Range 0 to 1, then set to its end with the text Done, so the preview shows a finished
		 * bar.
		 */
		JProgressBar pr = new JProgressBar(0, 1);

		p51() {
			pr.setValue(1);
			pr.setString("Done");
			t2 = new JWLine();
			upi = new JLabel();
			sdi = new JLabel();
			pr.setStringPainted(true);
			l1 = new JLabel("Installing:");
			l2 = new JLabel("");
			this.setPreferredSize(new Dimension(495, 350));
			this.setLayout(null);
			this.add(c);
			this.add(sdi);
			this.add(l1);
			this.add(t2);
			this.add(l2);
			this.add(pr);
			c.addActionListener(this);
			c.setActionCommand("c");
			this.add(upi);
			c.setBounds(410, 315, 75, 25);
			upi.setBounds(0, 0, 495, 60);
			sdi.setBounds(20, 85, 440, 145);
			l1.setBounds(20, 215, 440, 40);
			pr.setBounds(20, 255, 440, 25);
			t2.setBounds(10, 295, 475, 1);
			l2.setBounds(20, 60, 440, 20);
		}

		/**
		 * Cancel only asks the confirmation question.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().charAt(0) == 'c') {
				ask("Are you sure you want to stop setup in middle and exit?",
						"Exit confirmation");
			}
		}
	}

	/**
	 * Panel 7 editor with no preview: help settings, registry key folder, splash image, the entry
	 * to run at the end, the reboot choice and the build button. Choices are written to file as
	 * the controls are used.
	 */
	class p60 extends JPanel implements ActionListener {
		JPanel helpp = new JPanel();
		JPanel regp = new JPanel();
		JPanel miscp = new JPanel();
		JCheckBox c1;
		JRadioButton rb1;
		JRadioButton rb2;
		JRadioButton ch1;
		JRadioButton ch2;
		JRadioButton mrb2;
		JRadioButton mrb1;
		JComboBox mcb1;// entry executed at end
		JButton bh1;
		JButton bh2;
		JButton radd;
		JButton mb1;
		JTextField ph2;
		JTextField ph1;
		JTextField mp1;// splash screen
		JTextField regd;
		p60() {
			this.setLayout(null);

			c1 = new JCheckBox("Enable help service");
			rb1 = new JRadioButton("Disable help button");
			// Help service starts enabled, so the two help button choices below start disabled.
			c1.setSelected(true);
			rb2 = new JRadioButton("Do not show help button");
			this.add(c1);
			this.add(rb1);
			this.add(rb2);
			rb2.setEnabled(false);
			rb1.setEnabled(false);
			rb2.setSelected(true);

			helpp.setLayout(null);
			helpp.setBorder(BorderFactory.createTitledBorder("Help"));
			ch1 = new JRadioButton("Use JU's Help");
			ch2 = new JRadioButton("Use Help File :");
			ph1 = new JTextField(5);
			bh2 = new JButton("Browse");
			ph1.setEditable(false);
			ph2 = new JTextField(5);
			bh1 = new JButton("Browse");
			ph2.setEditable(false);
			helpp.setPreferredSize(new Dimension(355, 75));
			ch1.setSelected(true);
			helpp.add(ch1);
			helpp.add(ch2);
			helpp.add(ph2);
			bh2.setEnabled(false);
			helpp.add(bh2);
			helpp.add(ph1);
			helpp.add(bh1);
			ch1.setBounds(4, 20, 105, 15);
			ch2.setBounds(4, 50, 105, 15);
			ph2.setBounds(109, 45, 160, 25);
			bh2.setBounds(271, 45, 79, 25);
			ph1.setBounds(109, 15, 160, 25);
			bh1.setBounds(271, 15, 79, 25);

			regp.setLayout(null);
			regp.setBorder(BorderFactory
					.createTitledBorder("Add Registry Keys During Installation"));
			JLabel reg = new JLabel(
					"Browse the folder containing the keys. (Only for Windows)");
			regd = new JTextField(5);
			radd = new JButton("Browse");
			regd.setEditable(false);
			regp.setPreferredSize(new Dimension(355, 70));
			regp.add(reg);
			regp.add(radd);
			regp.add(regd);
			reg.setBounds(4, 16, 350, 15);
			regd.setBounds(5, 40, 224, 25);
			radd.setBounds(232, 40, 100, 25);

			miscp.setLayout(null);
			miscp.setBorder(BorderFactory.createRaisedBevelBorder());
			JLabel ms = new JLabel("Splach Screen :");
			mp1 = new JTextField(5);
			mb1 = new JButton("Browse");
			// First filled from the package tree's names when this panel is built; command 6
			// refills it from getTerminals(null) with <None> added last.
			mcb1 = new JComboBox(pn21.com.getNames());
			JLabel mae = new JLabel("Excute at end :");
			JLabel ar = new JLabel("Ask for reboot :");
			mrb2 = new JRadioButton("No");
			mrb1 = new JRadioButton("Yes");
			miscp.setPreferredSize(new Dimension(351, 80));
			mp1.setEditable(false);
			miscp.add(ms);
			miscp.add(mp1);
			miscp.add(mb1);
			miscp.add(mrb1);
			miscp.add(mcb1);
			miscp.add(mae);
			miscp.add(ar);
			miscp.add(mrb2);
			ms.setBounds(3, 5, 90, 20);
			mp1.setBounds(93, 3, 136, 25);
			mb1.setBounds(232, 3, 100, 25);
			mcb1.setBounds(93, 28, 239, 25);
			mae.setBounds(3, 28, 88, 20);
			ar.setBounds(3, 53, 90, 20);
			mrb2.setBounds(142, 58, 40, 15);
			mrb1.setBounds(93, 56, 50, 15);

			this.add(helpp);
			this.add(regp);
			this.add(miscp);
			// The outer build button sits here, so building is only reachable from panel 7.
			this.add(build);
			c1.setBounds(0, 0, 135, 20);
			rb1.setBounds(25, 20, 135, 15);
			rb2.setBounds(25, 35, 165, 15);
			helpp.setBounds(5, 50, 355, 75);
			regp.setBounds(5, 125, 355, 70);
			miscp.setBounds(4, 195, 355, 75);
			build.setBounds(130, 275, 100, 100);
			this.setPreferredSize(new Dimension(360, 370));
			c1.addActionListener(this);
			rb1.addActionListener(this);
			ch1.addActionListener(this);
			ch2.addActionListener(this);
			mrb2.addActionListener(this);
			mrb2.setSelected(true);
			mrb1.addActionListener(this);
			bh1.addActionListener(this);
			bh2.addActionListener(this);
			radd.addActionListener(this);
			mb1.addActionListener(this);
			// Every command has two characters because actionPerformed reads the second one; the
			// check box's command ends in a space for that reason.
			c1.setActionCommand("c ");
			rb1.setActionCommand("r1");
			rb2.setActionCommand("r2");
			ch1.setActionCommand("h1");
			ch2.setActionCommand("h2");
			mrb1.setActionCommand("s1");
			mrb2.setActionCommand("s2");
			bh1.setActionCommand("b1");
			bh2.setActionCommand("b2");
			radd.setActionCommand("b4");
			mb1.setActionCommand("b3");
			rb2.addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			char ac = e.getActionCommand().charAt(0);
			// The first character picks the group and the second the control in it; for example h2
			// selects the help file choice.
			char ac2 = e.getActionCommand().charAt(1);

			// Turning help service off removes the help box and enables the hide and disable
			// choices; ehs stores the state.
			if (ac == 'c') {
				if (c1.isSelected()) {
					this.add(helpp);
				} else {
					this.remove(helpp);
				}
				repaint();
				rb2.setEnabled(!c1.isSelected());
				rb1.setEnabled(!c1.isSelected());
				file.setProperty("ehs", "" + c1.isSelected());// enable help
															// service
			} else if (ac == 'r') {
				// r1 and r2 act as one group, so exactly one of dhb and hhb is stored as true.
				rb1.setSelected(ac2 == '1');
				rb2.setSelected(ac2 != '1');
				file.setProperty("dhb", "" + rb1.isSelected());// disable help
															// button
				file.setProperty("hhb", "" + rb2.isSelected());// hide help button
			} else if (ac == 'h') {
				// Each help choice enables only its own Browse button; uhf and ujh store which one
				// is in use.
				ch1.setSelected(ac2 == '1');
				ch2.setSelected(ac2 != '1');
				bh1.setEnabled(ac2 == '1');
				bh2.setEnabled(ac2 != '1');
				file.setProperty("uhf", "" + ch2.isSelected());// use help file
				file.setProperty("ujh", "" + ch1.isSelected());// use jutility
															// help
			} else if (ac == 's') {
				// afr is true only for Yes.
				mrb1.setSelected(ac2 == '1');
				mrb2.setSelected(ac2 != '1');
				file.setProperty("afr", "" + mrb1.isSelected());// ask for reboot
			} else if (ac == 'b') {
				FileFilter ff = new FileFilter() {
					public String getDescription() {
						return "Directories";
					}

					public boolean accept(File f) {
						return f.isDirectory();
					}
				};
				FileFilter ff2 = new FileFilter() {
					public String getDescription() {
						return "Files";
					}

					public boolean accept(File f) {
						return true;
					}
				};

				// b1 picks a directory for JU's help, b2 any file, b3 a picture for the splash
				// screen that build copies as images/ss, and the remaining b4 the registry key
				// folder.
				if (ac2 == '1') {
					if (browse(ff, JFileChooser.DIRECTORIES_ONLY) == JFileChooser.APPROVE_OPTION) {
						if (dir.getSelectedFile().exists()) {
							ph1.setText(dir.getSelectedFile().getAbsolutePath());
						}
					}
				} else if (ac2 == '2') {
					if (browsePic(ff2) == JFileChooser.APPROVE_OPTION) {
						if (dir.getSelectedFile().exists()) {
							ph2.setText(dir.getSelectedFile().getAbsolutePath());
						}
					}
				} else if (ac2 == '3') {
					if (browsePic(null) == JFileChooser.APPROVE_OPTION) {
						if (dir.getSelectedFile().exists()) {
							mp1.setText(dir.getSelectedFile().getAbsolutePath());
						}
					}
				} else {
					if (browse(ff, JFileChooser.DIRECTORIES_ONLY) == JFileChooser.APPROVE_OPTION) {
						if (dir.getSelectedFile().exists()) {
							regd.setText(dir.getSelectedFile()
									.getAbsolutePath());
							// reg keeps only the folder's name, not its path.
							file.setProperty("reg", dir.getSelectedFile()
									.getName());
						}
					}
				}
			}
		}
	}

	/**
	 * Picture chooser: no filter, selection mode or dialog type is given, so browse uses the
	 * chooser's defaults and the picture filter.
	 */
	int browsePic(FileFilter f) {
		return browse(f, -1, -1);
	}

	/**
	 * Shows a new chooser and returns its result; the chooser stays in dir so callers read the
	 * choice from there. A value of -1 for fsm or dt leaves that setting at the chooser's default.
	 */
	int browse(FileFilter f, int fsm, int dt) {
		dir = new JFileChooser(new File(
				"D:\\Documents and Settings\\Administrator\\My Documents\\My Pictures"));
		if (dt != -1) {
			dir.setDialogType(dt);
		}
		if (fsm != -1) {
			dir.setFileSelectionMode(fsm);
		}
		// A null filter means pictures: names ending in jpg, gif or png, matched case-sensitively,
		// plus directories so the user can move between folders.
		if (f == null) {
			dir.setFileFilter(new FileFilter() {
				public String getDescription() {
					return "Picture Files";
				}

				public boolean accept(File f) {
					return f.getName().endsWith("jpg")
							|| f.getName().endsWith("gif")
							|| f.getName().endsWith("png") || f.isDirectory();
				}
			});
		} else {
			dir.setFileFilter(f);
		}
		// Blocks until the dialog closes; the result is APPROVE_OPTION only when the user
		// confirms.
		return dir.showDialog(fr, "Select");
	}

	int browse(FileFilter f, int fsm) {
		return browse(f, fsm, -1);
	}

	/**
	 * Shown by each preview's Help button in place of real help.
	 */
	void shelp() {
		JOptionPane.showMessageDialog(fr, 
			"A help dialog will be dispalyed in the actual setup.\n" 
			+ "You can change this setting in the last step.",
			"Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Used by the previews' Cancel buttons; it only asks the question.
	 */
	void scancel() {
		ask("Are you sure you want to exit installation?",
				"Exit confirmation");
	}

	/**
	 * Builds the frame, desktop, menus and internal frames; it must run before the panels are
	 * created and before show().
	 */
	void initi() {
		// Example: a resource path /C:/app/bin/javautilities/setupmaker/ loses its first and last
		// characters, then its last folder, and becomes C:\app\bin\javautilities\ with backslashes
		// and a trailing backslash.
		cp = getClass().getResource("").getPath();
		cp = cp.substring(1, cp.lastIndexOf('/'));
		cp = cp.substring(0, cp.lastIndexOf('/')).replace('/', '\\') + "\\";
		fr = new JFrame("Setup Maker");
		// Closing is handled by the listener below, which asks first.
		fr.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		fr.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				// The frame is hidden while the question is open and comes back on No.
				fr.setVisible(false);
				if (ask("Do you really want to quit?", "Quit?")) {
					fr.setVisible(false);
					System.exit(0);
				} else {
					fr.setVisible(true);
				}
			}
		});
		mp = new JPanel();
		// Negative gaps make the index and the desktop overlap by two pixels.
		mp.setLayout(new BorderLayout(-2, -2));
		desktop = new JDesktopPane();
		desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		desktop.setBackground(Color.BLACK);
		// The original manager; the wrapper below forwards every call to it.
		final DesktopManager dm = desktop.getDesktopManager();
		desktop.setDesktopManager(new DesktopManager() {
			public void activateFrame(JInternalFrame f) {
				dm.activateFrame(f);
			}

			public void beginDraggingFrame(JComponent f) {
				dm.beginDraggingFrame(f);
			}

			public void beginResizingFrame(JComponent f, int direction) {
				dm.beginResizingFrame(f, direction);
			}

			public void closeFrame(JInternalFrame f) {
				dm.closeFrame(f);
			}

			public void deactivateFrame(JInternalFrame f) {
				dm.deactivateFrame(f);
			}

			public void deiconifyFrame(JInternalFrame f) {
				dm.deiconifyFrame(f);
			}

			public void dragFrame(JComponent f, int newX, int newY) {
				dm.dragFrame(f, newX, newY);
			}

			public void endResizingFrame(JComponent f) {
				dm.endResizingFrame(f);
			}

			public void iconifyFrame(JInternalFrame f) {
				dm.iconifyFrame(f);
			}

			public void maximizeFrame(JInternalFrame f) {
				dm.maximizeFrame(f);
			}

			public void minimizeFrame(JInternalFrame f) {
				dm.minimizeFrame(f);
			}

			public void openFrame(JInternalFrame f) {
				dm.openFrame(f);
			}

			public void resizeFrame(JComponent f, int newX, int newY, int newWidth,
					int newHeight) {
				dm.resizeFrame(f, newX, newY, newWidth, newHeight);
			}

			public void setBoundsForFrame(JComponent f, int newX, int newY,
					int newWidth, int newHeight) {
				dm.setBoundsForFrame(f, newX, newY, newWidth, newHeight);
			}

			public void endDraggingFrame(JComponent f) {
				dm.endDraggingFrame(f);
				// After a drag the frames are moved back into view and the desktop resized, so the
				// scroll pane can reach a frame dragged past an edge.
				deskc();
			}
		});

		mb = new JMenuBar();
		JMenu jamn = new JMenu("File");
		JMenuItem jm = new JMenuItem("Exit");
		jamn.add(jm);
		jm.addActionListener(this);
		// The menu commands ex, he and ab are matched by name in actionPerformed, since their
		// first character is not a digit.
		jm.setActionCommand("ex");
		mb.add(jamn);
		JMenu jmn = new JMenu("Help");
		JMenuItem mn = new JMenuItem("Index");
		jmn.add(mn);
		mn.addActionListener(this);
		mn.setActionCommand("he");
		JMenuItem mnc = new JMenuItem("About");
		jmn.add(mnc);
		mnc.addActionListener(this);
		mnc.setActionCommand("ab");
		mb.add(jmn);
		comments = new JTextArea(3, 2);
		comments.setEditable(false);
		view = new JInternalFrame("Preview", false, false, false, false);
		t = new JPanel();
		t.setLayout(new BorderLayout());
		change = new JInternalFrame("Panel", false, false, false, false);
		// Resizable and closable; closing hides it instead of disposing it.
		cvar = new JInternalFrame("Class Variables", true, true, false, false);
		JPanel classv = new JPanel();
		classv.setLayout(null);
		classv.setPreferredSize(new Dimension(460, 410));
		JScrollPane classvp = new JScrollPane(classv);
		classvp.setPreferredSize(new Dimension(406, 384));
		cvar.getContentPane().add(classvp);
		cvar.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}

	/**
	 * Adds the step index on the left with two sets of seven icons and this instance as its
	 * listener, places the three internal frames and shows the window; it must follow initi.
	 */
	void show() {
		fr.setPreferredSize(new Dimension(800, 600));
		fr.setJMenuBar(mb);
		mp.add(index = new JUIndex(new ImageIcon[] {
				new ImageIcon(setupmaker.class
						.getResource("images/1.gif")),
				new ImageIcon(setupmaker.class
						.getResource("images/2.gif")),
				new ImageIcon(setupmaker.class
						.getResource("images/3.gif")),
				new ImageIcon(setupmaker.class
						.getResource("images/4.gif")),
				new ImageIcon(setupmaker.class
						.getResource("images/5.gif")),
				new ImageIcon(setupmaker.class
						.getResource("images/6.gif")),
				new ImageIcon(setupmaker.class
						.getResource("images/7.gif")) }, 
						new ImageIcon[] {
						new ImageIcon(setupmaker.class
								.getResource("images/10.gif")),
						new ImageIcon(setupmaker.class
								.getResource("images/20.gif")),
						new ImageIcon(setupmaker.class
								.getResource("images/30.gif")),
						new ImageIcon(setupmaker.class
								.getResource("images/40.gif")),
						new ImageIcon(setupmaker.class
								.getResource("images/50.gif")),
						new ImageIcon(setupmaker.class
								.getResource("images/60.gif")),
						new ImageIcon(setupmaker.class
								.getResource("images/70.gif")) },
				UIManager.getColor("Label.background"), UIManager.getColor(
						"Label.background").brighter(), Color.BLACK,
				55, 1, 10, true, this, "J"), BorderLayout.WEST);
		desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		desktop.add(view);
		desktop.add(change);
		desktop.add(cvar);
		// The Panel frame starts selected; a veto is ignored.
		desktop.setSelectedFrame(change);
		try {
			change.setSelected(true);
		} catch (PropertyVetoException e) {
		}
		view.setVisible(true);
		change.setVisible(true);
		view.setLocation(340, 100);
		change.setLocation(1, 50);
		cvar.setLocation(400, 300);
		cvar.setSize(350, 250);
		JScrollPane ds = new JScrollPane(desktop);
		mp.add(ds, BorderLayout.CENTER);
		fr.getContentPane().add(mp);
		fr.pack();
		// deskc needs exactly three frames on the desktop, which holds once view, change and cvar
		// are added.
		deskc();
		fr.setVisible(true);
	}

	/**
	 * Error box used for load and build failures.
	 */
	void note(String s) {
		JOptionPane.showMessageDialog(fr, s, "Error",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Asks until Yes or No is chosen and returns true for Yes.
	 */
	boolean ask(String msg, String title) {
		Object[] options = { "Yes", "No" };
		JOptionPane op = new JOptionPane(msg,
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);
		JDialog dialog = op.createDialog(fr, title);
		// Closing the window does nothing, but Escape ends the dialog with no answer, and the
		// question is then asked again below.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
			}
		});
		dialog.setVisible(true);
		// Any value other than the two option labels, as after Escape, shows the question again.
		if ("Yes".equals(op.getValue())) {
			return true;
		} else if ("No".equals(op.getValue())) {
			return false;
		} else {
			return ask(msg, title);
		}
	}

	/**
	 * Central dispatch: a command starting with a digit from 0 to 6 switches to that panel pair,
	 * and the other commands are matched by name.
	 */
	public void actionPerformed(ActionEvent ae) {
		String ac = ae.getActionCommand();
		FileFilter ff = new FileFilter() {
			public String getDescription() {
				return "XML Files";
			}

			public boolean accept(File f) {
				return f.getName().endsWith(".xml") || f.isDirectory();
			}
		};
		FileFilter ff2 = null;
		FileFilter ff3 = null;
		int o;
		try {
			// o is the first character as a digit, or -1 when it is not one, as for he or build.
			o = Integer.parseInt(ac.substring(0, 1));
		} catch (Exception e) {
			o = -1;
		}
		// Each panel branch swaps t for a new panel holding the hint and the editor, puts the
		// preview in view, sizes change to the editor plus 10 by 120 and view to the preview plus
		// 30 in height, and sets pn last.
		if (o == 0) {
			change.getContentPane().remove(t);
			t = new JPanel();
			t.setLayout(new BorderLayout());
			comments.setText("Select the upper image for 1st window.\n"
					+ "The preview will explain what it is.");
			t.add((new JScrollPane(comments)), BorderLayout.NORTH);
			t.add(pn00, BorderLayout.CENTER);
			change.setSize(new Dimension(pn00.getPreferredSize().width + 10,
					pn00.getPreferredSize().height + 120));
			change.getContentPane().add(t);
			view.getContentPane().removeAll();
			view.getContentPane().add(pn01);
			view.setSize(new Dimension(pn01.getPreferredSize().width,
					pn01.getPreferredSize().height + 30));
			fr.setVisible(true);
			pn = o;
		} else if (o == 1) {
			// From command 1 on, each missing earlier item gets an information box, but none of
			// them stops the switch.
			if (pn01.p.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\nyou set an upper image\n"
						+ "For 1st Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			comments.setText("Select the upper image and the licence file.\n"
					+ "Some standard licences can be found in setupmaker's folder");
			change.getContentPane().remove(t);
			t = new JPanel();
			t.setLayout(new BorderLayout());
			t.add((new JScrollPane(comments)), BorderLayout.NORTH);
			t.add(pn10, BorderLayout.CENTER);
			change.getContentPane().add(t);
			change.setSize(new Dimension(pn10.getPreferredSize().width + 10,
					pn10.getPreferredSize().height + 120));
			view.getContentPane().removeAll();
			view.getContentPane().add(pn11);
			view.setSize(new Dimension(pn11.getPreferredSize().width,
					pn11.getPreferredSize().height + 30));
			fr.setVisible(true);
			pn = o;
		} else if (o == 2) {
			if (pn01.p.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\nyou set an upper image\n"
						+ "For 1st Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\nyou set an upper image\n"
						+ "For 2nd Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.lic.getText().length() == 0) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the licence file.",
						"Message", JOptionPane.INFORMATION_MESSAGE);
			}
			change.getContentPane().remove(t);
			t = new JPanel();
			t.setLayout(new BorderLayout());
			comments.setText("Select upper image & your package folder(Where all files "
				+ "that are supposed to installed are present in heirarchial manner)."
				+ "\n"
				+ "By default display names are folder names, but you can change them "
				+ "in the window which appears after selecting the folder.");
			t.add((new JScrollPane(comments)), BorderLayout.NORTH);
			t.add(pn20, BorderLayout.CENTER);
			change.getContentPane().add(t);
			change.setSize(new Dimension(pn20.getPreferredSize().width + 10,
					pn20.getPreferredSize().height + 120));
			view.getContentPane().removeAll();
			view.getContentPane().add(pn21);
			view.setSize(new Dimension(pn21.getPreferredSize().width,
					pn21.getPreferredSize().height + 30));
			fr.setVisible(true);
			pn = o;
		} else if (o == 3) {
			if (pn01.p.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\nyou set an upper image\n"
							+ "For 1st Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\nyou set an upper image\n"
						+ "For 2nd Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.lic.getText().length() == 0) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the licence file.",
						"Message", JOptionPane.INFORMATION_MESSAGE);
			}
			// From command 3 on a package tree is required: if reading its length throws, an error
			// box is shown and a NullPointerException stops the switch, which p21 catches.
			try {
				int i = pn21.com.getTree().length;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(fr, "It is essential that\n" + "you set Package Files.",
						"Error!", JOptionPane.ERROR_MESSAGE);
				throw new NullPointerException("Set Table");
			}
			if (pn21.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the image.\n"
						+ "For 3rd Panel", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			// The prompt names the package from name, which p20 sets when the folder is chosen.
			pn31.l4.setText("Choose the folder to install "
					+ file.getProperty("name"));
			change.getContentPane().remove(t);
			t = new JPanel();
			t.setLayout(new BorderLayout());
			comments
					.setText("Enter the default installation path.\n"
							+ "System.getProperty(<EnteredString>)"
							+ File.separatorChar
							+ file.getProperty("name")
							+ " will be the displayed text.");
			t.add((new JScrollPane(comments)), BorderLayout.NORTH);
			t.add(pn30, BorderLayout.CENTER);
			change.getContentPane().add(t);
			change.setSize(new Dimension(pn30.getPreferredSize().width + 10,
					pn30.getPreferredSize().height + 120));
			view.getContentPane().removeAll();
			view.getContentPane().add(pn31);
			view.setSize(new Dimension(pn31.getPreferredSize().width,
					pn31.getPreferredSize().height + 30));
			fr.setVisible(true);
			pn = o;
		} else if (o == 4) {
			if (pn01.p.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\nyou set an upper image\n"
							+ "For 1st Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set an upper image\n"
						+ "For 2nd Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.lic.getText().length() == 0) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the licence file.",
						"Message", JOptionPane.INFORMATION_MESSAGE);
			}
			try {
				int i = pn21.com.getTree().length;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(fr, "It is essential that\n" + "you set Package Files.",
						"Error!", JOptionPane.ERROR_MESSAGE);
				throw new NullPointerException("Set Table");
			}
			if (pn21.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the image.\n"
						+ "For 3rd Panel", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn31.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the image.\n"
						+ "For 4th Panel", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn31.la.getText() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the default.\n"
						+ "installation path", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			} else if (pn31.la.getText().length() == 0) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the default.\n"
						+ "installation path", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			change.getContentPane().remove(t);
			t = new JPanel();
			t.setLayout(new BorderLayout());
			comments.setText("Here you can use this expandable table to add entries. "
				+ "You can use html tags in labels, and browse button & textfield "
				+ "can be removed.\n" 
				+ "This can be used to get information from user like his "
				+ "name or path of some application.");
			t.add((new JScrollPane(comments)), BorderLayout.NORTH);
			t.add(pn40, BorderLayout.CENTER);
			change.getContentPane().add(t);
			change.setSize(new Dimension(pn40.getPreferredSize().width + 10,
					pn40.getPreferredSize().height + 120));
			view.getContentPane().removeAll();
			view.getContentPane().add(pn41);
			view.setSize(new Dimension(pn41.getPreferredSize().width,
					pn41.getPreferredSize().height + 30));
			fr.setVisible(true);
			// Starts the updater before pn is set; its first sleep lets pn become 4 before the
			// loop test.
			pn40.startth();
			pn = o;
		} else if (o == 5) {
			if (pn01.p.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\nyou set an upper image\n"
						+ "For 1st Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set an upper image\n"
						+ "For 2nd Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.lic.getText().length() == 0) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the licence file.",
						"Message", JOptionPane.INFORMATION_MESSAGE);
			}
			try {
				int i = pn21.com.getTree().length;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(fr, "It is essential that\n" + "you set Package Files.",
						"Error!", JOptionPane.ERROR_MESSAGE);
				throw new NullPointerException("Set Table");
			}
			if (pn21.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the image.\n"
						+ "For 3rd Panel", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn31.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\nyou set the image.\n"
						+ "For 4th Panel", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn31.la.getText() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the default.\n"
						+ "installation path", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			} else if (pn31.la.getText().length() == 0) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the default.\n"
						+ "installation path", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			change.getContentPane().remove(t);
			t = new JPanel();
			t.setLayout(new BorderLayout());
			comments
					.setText("This is the final page for the setup.\n"
							+ "You may set an animated gif as the middle image.");
			t.add((new JScrollPane(comments)), BorderLayout.NORTH);
			t.add(pn50, BorderLayout.CENTER);
			change.getContentPane().add(t);
			change.setSize(new Dimension(pn50.getPreferredSize().width + 10,
					pn50.getPreferredSize().height + 120));
			view.getContentPane().removeAll();
			view.getContentPane().add(pn51);
			view.setSize(new Dimension(pn51.getPreferredSize().width,
					pn51.getPreferredSize().height + 30));
			fr.setVisible(true);
			pn = o;
		} else if (o == 6) {
			if (pn01.p.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\nyou set an upper image\n"
						+ "For 1st Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set an upper image\n"
						+ "For 2nd Panel.", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn11.lic.getText().length() == 0) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the licence file.",
						"Message", JOptionPane.INFORMATION_MESSAGE);
			}
			try {
				int i = pn21.com.getTree().length;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(fr, "It is essential that\n" + "you set Package Files.",
						"Error!", JOptionPane.ERROR_MESSAGE);
				throw new NullPointerException("Set Table");
			}
			if (pn21.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the image.\n"
						+ "For 3rd Panel", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn31.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the image.\n"
						+ "For 4th Panel", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn31.la.getText() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the default.\n"
						+ "installation path", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			} else if (pn31.la.getText().length() == 0) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the default.\n"
						+ "installation path", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn51.upi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the upper image.\n"
						+ "For 6th Panel", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			if (pn51.sdi.getIcon() == null) {
				JOptionPane.showMessageDialog(fr, "It is preferred that\n" + "you set the animated image.\n"
						+ "For 6th Panel", "Message",
						JOptionPane.INFORMATION_MESSAGE);
			}
			// The end-action list is rebuilt on each visit from the package tree, with <None>
			// added last.
			pn60.mcb1.removeAllItems();
			String f[] = pn21.com.getTerminals(null);
			for (int i = 0; i < f.length; i++) {
				pn60.mcb1.addItem(f[i]);
			}
			pn60.mcb1.addItem("<None>");
			change.getContentPane().remove(t);
			t = new JPanel();
			t.setLayout(new BorderLayout());
			comments.setText("Here you can set properties related to entire setup.\n"
				+ "In your reg files(if any) you may use- /*instDir*/ as representative "
				+ "of installation directory,"
				+ "/%jre%/ for JRE path. You may also use /*1*/,/*2*/,... These "
				+ "signify the entries in the 5th panel.\n"
				+ "A * before the variables will signify that the paths be in "
				+ "registry file path format.");
			t.add((new JScrollPane(comments)), BorderLayout.NORTH);
			t.add(pn60, BorderLayout.CENTER);
			change.getContentPane().add(t);
			change.setSize(new Dimension(pn60.getPreferredSize().width + 10,
					pn60.getPreferredSize().height + 120));
			view.getContentPane().removeAll();
			// Panel 7 has no preview.
			view.setSize(new Dimension(0, 0));
			fr.setVisible(true);
			pn = o;
		} else if (ac.equals("he")) {
			new help().make(fr, "Setupmaker Help");
		} else if (ac.equals("ab")) {
			JOptionPane.showMessageDialog(fr, 
					"SetupMaker (FreeWare)\n"
					+ "A part of JavaUtilities\n"
					+ "http://project.example",
					"About", JOptionPane.PLAIN_MESSAGE);
		} else if (ac.equals("ex")) {
			fr.setVisible(false);
			if (ask("Do you really want to quit?", "Quit?")) {
				fr.setVisible(false);
				System.exit(0);
			} else {
				fr.setVisible(true);
			}
		} else if (ac.equalsIgnoreCase("browse")) {

		} else if (ac.equalsIgnoreCase("cvar")) {

		} else if (ac.equals("build")) {
			// build runs off the event thread so the progress dialog and its Cancel stay
			// responsive; bt also serves as the cancel flag.
			bt = new Thread(new Runnable() {
				public void run() {
					build();
				}
			});
			bt.start();
		} else if (ac.equals("cancel")) {
			// Cancel hides the dialog and clears bt; the build loop and the final check then see
			// null, and the jar is deleted without an error box.
			if (ask("Are you sure you\n" + "wish to stop building?", "Stop?")) {
				bd.setVisible(false);
				bt = null;
				view.setVisible(true);
				change.setVisible(true);
			}
		}
	}

	/**
	 * Writes the installer jar. After the output file is chosen it opens a JarOutputStream with a
	 * fixed manifest, copies each package entry under pf/, then the chosen panel images, tree
	 * images, licence, setup classes and images, and finally file as prop.xml, advancing the
	 * progress bar once per item. A bar short of its maximum, or a cleared bt, counts as failure.
	 */
	void build() {
		JOptionPane.showMessageDialog(fr, "The project will be build\n"
				+ "specify the path, in the next widnow\n"
				+ "where you wish to save the resultant Executable Jar.",
				"Specify output directory", JOptionPane.INFORMATION_MESSAGE);
		// null means the user cancelled the chooser.
		File f = br();
		if (f == null) {
			return;
		}
		// mf must be set before copyt runs.
		mf = new File(pn20.p2.getText());
		// Overwriting an existing file at this path was already confirmed in br.
		f.delete();
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		change.setVisible(false);
		view.setVisible(false);
		bd = new JDialog(fr, "Building");
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(this);
		cancel.setActionCommand("cancel");
		bd.setSize(500, 100);
		bd.setLocation(
				(int) Toolkit.getDefaultToolkit().getScreenSize().getWidth()
						/ 2 - 250,
				(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight()
						/ 2 - 50);
		bd.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		bd.setResizable(false);
		JPanel jp = new JPanel();
		jp.setBorder(BorderFactory.createTitledBorder("Progress"));
		File fp = new File(pn20.p2.getText());
		StringBuilder sb = new StringBuilder("");
		// The manifest text ends with blank lines; the manifest parser needs the last header line
		// to end with a newline.
		sb.append("Manifest-Version: 1.0\n");
		sb.append("Main-Class: setup\n");
		sb.append("Created-By: SetupMaker http://project.example/ \n");
		// Matches the images/ss entry written below from the splash screen field.
		sb.append("SplashScreen-Image: images/ss\n");
		sb.append("\n");
		sb.append("\n");
		// The manifest text is ASCII, so casting each char to a byte keeps it unchanged.
		char[] ca = sb.toString().toCharArray();
		byte ba[] = new byte[ca.length];
		for (int i = 0; i < ca.length; i++) {
			ba[i] = (byte) ca[i];
		}
		try {
			Manifest m = new Manifest(new ByteArrayInputStream(ba));
			jos = new JarOutputStream(new FileOutputStream(f), m);// new output
														// stream is opened
		} catch (Exception e) {
			// On failure the method returns before the progress dialog is shown.
			jos = null;
			note("Exception occured cannot proceed!\n" + e.getMessage());
			return;
		}

		JUTree t = new JUTree();
		// A fresh tree of the package folder, built apart from p21's, lists the files to copy.
		t.makeTree(fp, new java.io.FileFilter() {
			public boolean accept(File f) {
				return true;
			}
		});
		char d[][][] = t.getTree();
		// The bar's maximum is the number of tree entries plus one step per fixed item below. That
		// is 8 panel images, 5 tree images, the licence, 19 setup classes, 11 setup images and
		// prop.xml, which makes 45. Adding or removing a copied item means changing 45, or a
		// complete build is reported as failed.
		int c = d.length + 45;
		JProgressBar jpb = new JProgressBar(JProgressBar.HORIZONTAL, 0, c);
		jpb.setStringPainted(true);
		jp.setLayout(new BorderLayout());
		jp.add(jpb, BorderLayout.CENTER);
		bd.setLayout(null);
		jp.setBounds(10, 0, 470, 50);
		cancel.setBounds(210, 50, 85, 25);
		bd.add(jp);
		bd.add(cancel);
		bd.setVisible(true);
		// Each tree entry sets the bar to i + 1. An IOException only logs and skips that entry,
		// and later entries still set the value. A stopped build copies no more entries.
		for (int i = 0; i < d.length && bt != null; i++) {
			try {
				File entry = new File(new String(d[i][4]));
				jpb.setString(entry.getAbsolutePath());
				copyt(entry);
				jpb.setValue(i + 1);
			} catch (IOException ex) {
				System.out.println("Couldn't copy file "
						+ new String(d[i][4]));
			}
		}
		d = null;

		try {
			// An explicit directory entry for images/ is written before the files in it.
			jos.putNextEntry(new ZipEntry("images/"));// creating images
														// directory
			jos.closeEntry();
			// Each panel image is stored under a fixed name such as ui1, whatever its file name. A
			// field naming no existing file is skipped, but the bar still advances so the step
			// count matches the 45 fixed steps.
			File x = new File(pn00.path.getText());//for upper image of panel 1
			if (x.exists()) {
				jpb.setString(x.getAbsolutePath());
				copy(x, "images/", "ui1");
			}
			jpb.setValue(jpb.getValue() + 1);
			x = new File(pn10.p.getText());//for upper image of panel 2
			if (x.exists()) {
				jpb.setString(x.getAbsolutePath());
				copy(x, "images/", "ui2");
			}
			jpb.setValue(jpb.getValue() + 1);
			x = new File(pn20.p.getText());//for upper image of panel 3
			if (x.exists()) {
				jpb.setString(x.getAbsolutePath());
				copy(x, "images/", "ui3");
			}
			jpb.setValue(jpb.getValue() + 1);
			x = new File(pn30.p.getText());//for upper image of panel 4
			if (x.exists()) {
				jpb.setString(x.getAbsolutePath());
				copy(x, "images/", "ui4");
			}
			jpb.setValue(jpb.getValue() + 1);
			x = new File(pn40.p2.getText());//for upper image of panel 5
			if (x.exists()) {
				jpb.setString(x.getAbsolutePath());
				copy(x, "images/", "ui5");
			}
			jpb.setValue(jpb.getValue() + 1);
			x = new File(pn50.p.getText());//for upper image of panel 6
			if (x.exists()) {
				jpb.setString(x.getAbsolutePath());
				copy(x, "images/", "ui6");
			}
			jpb.setValue(jpb.getValue() + 1);
			x = new File(pn50.p2.getText());//for middle image of panel 6
			if (x.exists()) {
				jpb.setString(x.getAbsolutePath());
				copy(x, "images/", "idi");
			}
			jpb.setValue(jpb.getValue() + 1);
			x = new File(pn60.mp1.getText());//for splash screen of panel 7
			if (x.exists()) {
				jpb.setString(x.getAbsolutePath());
				copy(x, "images/", "ss");
			}
			jpb.setValue(jpb.getValue() + 1);
			// new File(URI) accepts only file: URIs, so these resources must be plain files on
			// disk; otherwise the exception ends the try block and the build counts as failed.
			x = new File(setupmaker.class.getResource("ti/col.gif").toURI());//tree images
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("ti/exp.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("ti/ope.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("ti/clo.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("ti/tic.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(pn10.p2.getText());//for text of licence
			if (x.exists()) {
				jpb.setString(x.getAbsolutePath());
				// The licence goes to the jar root as lic.
				copy(x, "", "lic");
			}

			jpb.setValue(jpb.getValue() + 1);
			// Setup classes go to the jar root under their own names, where the manifest's
			// Main-Class: setup finds setup.class.
			x = new File(setupmaker.class.getResource("setup/setup.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$1.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$2.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$3.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$4.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$5.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$WelcomePage.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$LicensePage.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$ComponentPage.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$DestinationPage.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$DestinationPage$1.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$OptionsPage.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/setup$ProgressPage.class").toURI());//setup classes
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/JUTree.class").toURI());//JUTree
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/JUTree$1.class").toURI());//JUTree
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/JUTree$2.class").toURI());//JUTree
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/JUTree$3.class").toURI());//JUTree
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/JWLine.class").toURI());//JWLine
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/JULinkedList.class").toURI());//JULinkedList
			jpb.setString(x.getAbsolutePath());
			copy(x);
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/bcl.gif").toURI());//setup images
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/b.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/bd.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/book.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/f.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/fd.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/hfi.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/home.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/print.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/search.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			x = new File(setupmaker.class.getResource("setup/images/fi.gif").toURI());
			jpb.setString(x.getAbsolutePath());
			copy(x, "images/");
			jpb.setValue(jpb.getValue() + 1);
			// Step 4's rows that have a label, numbered from 0, become the installer's options page.
			int q = 0;
			// Example: labels {Name, empty, Path} give p50.0 Name and p50.1 Path, with their flags
			// in p51 and p52 at the same suffixes, and p5l 2.
			for (int i = 0; i < pn40.pl.length; i++) {
				if (pn40.pl[i] != null && pn40.pl[i].length() > 0) {
					file.setProperty("p50." + q, pn40.pl[i]);
					file.setProperty("p51." + q, "" + pn40.fp[i]);
					file.setProperty("p52." + q, "" + pn40.bp[i]);
					q++;
				}
			}
			file.setProperty("p5l", "" + q);
			ZipEntry ze=new ZipEntry("prop.xml");
			jos.putNextEntry(ze);
			// prop.xml is written after everything else, so it includes p5l and the p50 to p52
			// keys set just above.
			file.storeToXML(jos, "");
			jpb.setValue(jpb.getValue() + 1);
			jos.closeEntry();
			jos.flush();
			// Closing writes the jar's central directory; until then the file is incomplete.
			jos.close();
			jpb.setString("Successful building of jar file.");
		} catch (Exception e) {
			System.out.println("Couldn't finish building");
			e.printStackTrace();
			try {
				// After any exception the stream is closed; the bar is then short, so the jar is
				// deleted below.
				jos.close();
			} catch (IOException e1) {
			}
		}
		d = null;
		// The value reaches c only when the last tree entry and all 45 fixed steps ran. Any early
		// exit from the try block leaves it short, and Cancel clears bt. Then the jar is removed, a
		// failure is reported, the frames come back and no success message is shown.
		if (jpb.getValue() != c || bt == null) {
			bd.setVisible(false);
			f.delete();
			if (bt != null) {
				note("Couldn't finish building the project.");
			}
			change.setVisible(true);
			view.setVisible(true);
			return;
		}
		bd.setVisible(false);
		JOptionPane.showMessageDialog(fr, "The project has been saved.",
				"Success", JOptionPane.INFORMATION_MESSAGE);
		change.setVisible(true);
		view.setVisible(true);
	}

	/**
	 * Save chooser for the output jar; returns the file, or null if cancelled. Declining to
	 * overwrite an existing file reopens the chooser.
	 */
	private File br() {
		if (browse(new FileFilter() {
			public String getDescription() {
				return "Executable Jar Setup File";
			}

			public boolean accept(File f) {
				return (f.getName().endsWith(".jar") || f.isDirectory());
			}
		}, -1, JFileChooser.SAVE_DIALOG) == JFileChooser.APPROVE_OPTION) {
			File f = dir.getSelectedFile();
			if (f.exists()) {
				if (!ask("Shall the existing file be overwritten?",
						"Overwrite?")) {
					return br();
				}
			}
			// A name without .jar gets it appended; setup becomes setup.jar.
			if (!f.getName().endsWith(".jar")) {
				f = new File(f.getAbsolutePath() + ".jar");
			}
			return f;
		}
		return null;
	}

	/**
	 * Writes one package entry under pf/ with its path relative to mf. Example: mf /home/u/pkg and
	 * f /home/u/pkg/docs/a.txt give pf/docs/a.txt; a directory gives pf/docs/ with no data. A file
	 * is read into an array sized by its length with one read call.
	 */
	private void copyt(File f) throws IOException {
		ZipEntry ze;
		if (f.isDirectory()) {
			ze = new ZipEntry("pf/"
							+ getZP(f.getAbsolutePath().substring(
									mf.getAbsolutePath().length() + 1)) + "/");
		} else {
			ze = new ZipEntry("pf/"
						+ getZP(f.getAbsolutePath().substring(
								mf.getAbsolutePath().length() + 1)));
		}
		jos.putNextEntry(ze);
		if (!f.isDirectory()) {
			byte bs[] = new byte[(int) f.length()];
			FileInputStream fi = new FileInputStream(f);
			fi.read(bs);
			fi.close();
			jos.write(bs, 0, bs.length);
			bs = null;
		}
		jos.closeEntry();
	}

	/**
	 * Turns platform separators into the forward slashes that zip entry names use.
	 */
	String getZP(String s) {
		return s.replace(File.separatorChar, '/');
	}

	private void copy(File f, String path) throws IOException {
		copy(f, path, f.getName());
	}

	/**
	 * Stores f under path plus the name d; a directory is stored as path, its own name and a
	 * slash, ignoring d. Example: copy(img, "images/", "ui1") makes the entry images/ui1.
	 */
	private void copy(File f, String path, String d) throws IOException {
		ZipEntry ze;
		if (f.isDirectory()) {
			ze = new ZipEntry(path + f.getName() + "/");
		} else {
			ze = new ZipEntry(path + d);
		}
		jos.putNextEntry(ze);
		if (!f.isDirectory()) {
			byte bs[] = new byte[(int) f.length()];
			FileInputStream fi = new FileInputStream(f);
			fi.read(bs);
			fi.close();
			jos.write(bs, 0, bs.length);
			bs = null;
		}
		jos.closeEntry();
	}

	/**
	 * Stores f at the jar root under its own name.
	 */
	private void copy(File f) throws IOException {
		copy(f, "");
	}

	// shifts the internal frames into view and sizes the desktop to fit them
	void deskc() {
		// Row j holds the left and right edges of frame j in xy and its top and bottom edges in
		// xy2; there are three rows, one per internal frame, so the desktop must hold exactly
		// three frames.
		double xy[][] = new double[3][2];
		double xy2[][] = new double[3][2];
		double x = 0;
		double y = 0;
		double w = 0;
		double h = 0;
		for (int i = 0, j = 0; i < desktop.getAllFrames().length; i++, j++) {
			xy[j][0] = desktop.getAllFrames()[i].getLocation().getX();
			xy2[j][0] = desktop.getAllFrames()[i].getLocation().getY();
			xy[j][1] = xy[j][0]
					+ desktop.getAllFrames()[i].getSize().getWidth();
			xy2[j][1] = xy2[j][0]
					+ desktop.getAllFrames()[i].getSize().getHeight();
		}
		// x and y take the negated value of a negative edge, the last one found; w and h take the
		// furthest right and bottom edges among visible frames. Example: change dragged to x -40
		// gives x 40, so every frame shifts 40 pixels right.
		for (int j = 0; j < 3; j++) {
			for (int k = 0; k < 2; k++) {
				if (xy[j][k] < 0) {
					x = xy[j][k] * -1;
				}
				if (xy2[j][k] < 0) {
					y = xy2[j][k] * -1;
				}
				if (desktop.getAllFrames()[j].isVisible()) {
					if (xy[j][k] > w) {
						w = xy[j][k];
					}
					if (xy2[j][k] > h) {
						h = xy2[j][k];
					}
				}
			}
		}
		for (int i = 0, j = 0; i < desktop.getAllFrames().length; i++, j++) {
			desktop.getAllFrames()[i].setLocation((int) (xy[j][0] + x),
					(int) (xy2[j][0] + y));
		}
		// The desktop's preferred size covers the shifted frames, so the surrounding scroll pane
		// can reach all of them.
		desktop.setPreferredSize(new Dimension((int) (w + x), (int) (h + y)));
		fr.repaint();
		fr.setVisible(true);
	}

	/**
	 * Sets the system look and feel, then builds and shows the window on the event thread; a look
	 * and feel failure only prints its stack trace.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new setupmaker().show();
			}
		});
	}
}
