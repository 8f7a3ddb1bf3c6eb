import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.PrintStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

/**
*The JUTree class is an improved Tree Widget.It can operate in two modes:<br>
*< ul><li>1)Database Mode<br></li>
*	  2)File-Handler Mode<br></ul>
*Under Database mode you can represent your abstract data in the tree structure<br>
* under the file-handler mode a file-tree structure<br> is created under the base File.<br>
*/
public class JUTree extends JComponent implements MouseListener,MouseMotionListener,KeyListener
{


	/**
	 * Each entry holds five char arrays. Properties 2 and 3 carry their state in the array length,
	 * not its contents: for the tick, 0 is ticked, 1 not ticked and 2 cannot be ticked; for
	 * expansion, 0 is expanded, 1 collapsed and 2 no children. Entries sit in preorder, so a
	 * node's descendants follow it directly.
	 */
	protected char[][][] tree;								// [entry][property][value]
			/*
			Priority-Items are item-usage defined keycharters.
			ex.
			"0.1"	!="01" !=""
			"0.1.2" !="0.1.02"
			"" is prohibited all items must have a Priority-Item and its entry name.
			In the file-handling mode the Priority-Item is initialized by the idex of file
			in its parent folder eg."0.4".4 entry of the file within the current folder is "0.4".
			the property named "0.4" is initialized to be the filename thus all properties are filenames
			with the Priority-Item key as indicated.

						KNOWN PROPERTIES (given by the length of the array)
			4th index (tree[index][3]):
					0 is used to notify the current item has children and IS expanded.
					1 is used to notify the current item has children and is NOT expanded.
					2 is used to notify NO CHILDREN
			3rd index (tree[index][2]):
					0 = TICKED
					1 = NOT_TICKED
					2 = CANNOT_BE_TICKED
			5th index (tree[index][4]):
					the path of the entry, used for its icon and for the url of HyperlinkEvents
			0th index (tree[index][0]):
					ANY VARIABLE LENGTH OF CHARACTERS
						ALL FOLLOWING ENTRIES WHOSE 0th INDEX IS PREFIXED BY THE StringValueOf(tree[index][0])
						ARE ASSUMED TO BE CHILDREN.
			1st index (tree[index][1]):
					the displayed name of the entry
			*/
	protected char[] heading;
	protected char[] cmd;
	/**
	 * Entry index of the item last activated as a link; paintComponent draws that entry in italics
	 * while a HyperlinkListener is set.
	 */
	private int index=0;
	private FileView fileView;


		/**
		 * keyIndex is an entry index into tree, not a row number. maxWidth only ever grows.
		 * visibleRows is the row count from the last resized() call. writePos is the fill cursor
		 * used by makeTree.
		 */
		private int maxWidth,writePos,visibleRows,keyIndex,ticked;
		private File root;
		private HyperlinkListener hyperlinkListener;
		private boolean expanded,onHeading,enablekeyboardcompatibitlity,showheading, overLink, fileViewEnabled;
		private FileFilter fileFilter;
  /**
   * Called unconditionally at the end of ticChange, so it must be set before any tick change
   * reaches that method.
   */
  ActionListener changeListener;
	/**
	*The following variables represent the images related to tree operations.
	*/

	ImageIcon closedIcon;
	ImageIcon collapsedIcon;
	ImageIcon expandedIcon;
	ImageIcon openedIcon;
	ImageIcon tickIcon;
	ImageIcon unexpandableIcon;
	/**This is one of the mode assignments TICKED means all entries are auto-ticked
	*/
	public final static int TICKED        =0;
	/**This is one of the mode assignments NOT_TICKED means no entry is auto-ticked
	*/
	public final static int NOT_TICKED        =1;
	/**This is one of the mode assignments CANNOT_BE_TICKED means no entry can be ticked
	*/
	public final static int CANNOT_BE_TICKED  =2;
	/**This is one of the mode assignments EXPANDED means tree structure is auto-expanded
	*/
	public final static int EXPANDED          =0;
	/**This is one of the mode assignments NOT_EXPANDED means tree structure is auto shrunk
	*/
	public final static int NOT_EXPANDED      =1;
	/**This is one of the mode assignments CANNOT_BE_EXPANDED means tree structure is static
	*/
	public final static int CANNOT_BE_EXPANDED=2;

	/**
	* The constructor initializes an empty JUTree in the file-handler mode without a base directory.
	*/
	public JUTree()
	{
		// Empty file mode: directories-only filter, heading shown, keyboard off, and no entries
		// until makeTree runs.
		this(null,true,TICKED,null,null,null,null,true,false,null);
	}
	/**
	* The constructor initializes the JUTree with a given heading string the default file-handler mode.
	*@param heading is the heading string for the set of entries
	*@see #getHeading()
	*@see #setHeading(String)
	*/
	public JUTree(String heading)
	{
		this(heading,true,TICKED,null,null,null,null,true,false,null);
	}
	/**
	* The constructor initializes the JUTree with a given heading string the default file-handler mode.
	*@param heading is the heading string for the set of entries
	*@param expanded shows if the entries are expanded of not.
	*/
	public JUTree(String heading,boolean expanded)
	{

		this(heading,expanded,TICKED,null,null,null,null,true,false,null);
	}
	/**
	*The constructor initializes the JUTree with a given heading string the default file-handler mode.
	*This constructor enables keyboard compatibility and display of heading in the tree widget.
	*@param heading is the heading string for the set of entries
	*@param expanded shows if the entries are expanded of not.
	*@param ticked shows what entries have a tick beside them JUTree.TICKED or JUTree.NOT_TICKED+
       +JUTree.CANNOT_BE_TICKED are the accepted values
	*/
	public JUTree(String heading,boolean expanded,int ticked)
	{
		// Only this short constructor turns keyboard handling on.
		this(heading,expanded,ticked,null,null,null,null,true,true,null);
	}

	/**
	*The constructor initializes the JUTree with a given heading string the default file-handler mode.
	*This constructor enables display of heading in the tree widget.
	*@param heading is the heading string for the set of entries
	*@param expanded shows if the entries are expanded of not.
	*@param ticked shows what entries have a tick beside them JUTree.TICKED or JUTree.NOT_TICKED+
       +JUTree.CANNOT_BE_TICKED are the accepted ones
	*@param img is an array of ImageIcons for bartic jutree widget
	*/
	public JUTree(String heading,boolean expanded,int ticked,ImageIcon[] img)
	{
		this(heading,expanded,ticked,img,null,null,null,true,false,null);
	}
	/**
	*The constructor initializes the JUTree with a given heading string the file-handler mode.
	*@param heading is the heading string for the set of entries
	*@param expanded shows if the entries are expanded of not.
	*@param ticked shows what entries have a tick beside them JUTree.TICKED or JUTree.NOT_TICKED+
       +JUTree.CANNOT_BE_TICKED are the accepted ones
	*@param img is an array of ImageIcons for bartic jutree widget
	*@param root is the base File(directory) to commence from
	*/
	public JUTree(String heading,boolean expanded,int ticked,ImageIcon[] img,File root)
	{

		this(heading,expanded,ticked,img,root,null,null,true,false,null);

	}
	/**
	*The constructor initializes the JUTree with a given heading string the file-handler mode.
	*@param heading is the heading string for the set of entries
	*@param expanded shows if the entries are expanded of not.
	*@param ticked shows what entries have a tick beside them JUTree.TICKED or JUTree.NOT_TICKED+
       +JUTree.CANNOT_BE_TICKED are the accepted ones
	*@param img is an array of ImageIcons for bartic jutree widget
	*@param root is the base File(directory) to commence from
	*@param fileFilter is the filter to actually get the items you wish to display
	*/
	public JUTree(String heading,boolean expanded,int ticked,ImageIcon[] img,File root,FileFilter fileFilter)
	{

		this(heading,expanded,ticked,img,root,fileFilter,null,true,false,null);
	}
	/**
	*The constructor initializes the JUTree with a given heading string the file-handler mode.
	*<br>The heading does not show in the tree widget but is just there for further use of heading var.
	*@param heading is the heading string for the set of entries
	*@param expanded shows if the entries are expanded of not.
	*@param ticked shows what entries have a tick beside them JUTree.TICKED or JUTree.NOT_TICKED+
       +JUTree.CANNOT_BE_TICKED are the accepted ones
	*@param img is an array of ImageIcons for bartic jutree widget
	*@param root is the base File(directory) to commence from
	*@param fileFilter is the filter to actually get the items you wish to display
	*/
	public JUTree(String heading,boolean expanded,int ticked,ImageIcon[] img,File root,FileFilter fileFilter,FileView fileView)
	{

		// Unlike its neighbours, this one passes showHeading as false.
		this(heading,expanded,ticked,img,root,fileFilter,fileView,false,false,null);
	}
	/**
	*The constructor initializes the JUTree with a given heading string the file-handler mode.
	*@param heading is the heading string for the set of entries
	*@param expanded shows if the entries are expanded of not.
	*@param ticked shows what entries have a tick beside them JUTree.TICKED or JUTree.NOT_TICKED+
       +JUTree.CANNOT_BE_TICKED are the accepted ones
	*@param img is an array of ImageIcons for bartic jutree widget
	*@param root is the base File(directory) to commence from
	*@param fileFilter is the filter to actually get the items you wish to display
	*@param showHeading enables the heading to be displayed in the JUTree block
	*/
	public JUTree(String heading,boolean expanded,int ticked,ImageIcon[] img,File root,FileFilter fileFilter,FileView fileView,boolean showHeading)
	{
		this(heading,expanded,ticked,img,root,fileFilter,fileView,showHeading,false,null);
	}
	/**
	*The constructor initializes the JUTree with a given heading string the file-handler mode.<br>
	*@param heading is the heading string for the set of entries
	*@param expanded shows if the entries are expanded of not.
	*@param ticked shows what entries have a tick beside them JUTree.TICKED or JUTree.NOT_TICKED+
       *JUTree.CANNOT_BE_TICKED are the accepted ones
	*@param img is an array of ImageIcons for bartic jutree widget
	*@param root is the base File(directory) to commence from
	*@param fileView is the fileview object that will get properties of the File objects
	*@param showHeading enables the heading to be displayed in the JUTree block
	*@param enablekeyboardcompatibility enables the keyboard interpretation for JUTree
	*/
	public JUTree(String heading,boolean expanded,int ticked,ImageIcon[] img,File root,FileFilter fileFilter,FileView fileView,boolean showHeading,boolean enablekeyboardcompatibitlity,HyperlinkListener hyperlinkListener)
	{
		// This call runs first and resets fileViewEnabled to false, so the file-view flag has to
		// be set after it, not before.
		this(heading,expanded,ticked,img,(char[][][])null,showHeading,enablekeyboardcompatibitlity,hyperlinkListener);
		if(fileFilter==null)
		{
			// The default keeps only directories, so without a filter the tree lists folders
			// alone.
			this.fileFilter= new FileFilter()
			{
				public boolean accept(File fakeFile)
				{
					if (fakeFile.isDirectory())
					{
						return true;
					}
					return false;
				}
			};
		}
		else
		{
			this.fileFilter=fileFilter;
		}

		this.root=root;
		this.fileView=null;

		if(fileView==null)
		{
			// Used only for icons, which come from the system icon of the file; every other query
			// answers empty or false.
			this.fileView=new FileView()
			{

				public Icon getIcon(File fakeFile){
				  return FileSystemView.getFileSystemView().getSystemIcon(fakeFile);
				}
			 public String getName(File fakeFile){return("");}
			 public String getTypeDescription(File fakeFile){return("");}
			 public Boolean isTraversable(File fakeFile){return(Boolean.FALSE);}
			 public String getDescription(File fakeFile){return("");}

			};

		}
		else
		{
			this.fileView=fileView;
			// Only a FileView passed in switches on file-view icons for entries with children; the
			// default one still serves leaves when no unexpandable image is set.
			fileViewEnabled=true;
		}
		if(root!=null)
		{
			// The tree is built only when a root is given; otherwise it stays empty until
			// makeTree.
			makeTree(root);
		}
	}

	/**
	*The constructor initializes the JUTree with a given tree structure the datbase mode only.
	*/
	public JUTree(char[][][] tree)
	{
		this("",true,TICKED,null,tree,false,false,null);

	}
	/**
	*The constructor initializes the JUTree with a given tree structure the database mode only.
	*This constructor enables all functions of jutree and is more custom oriented.
	**/
	public JUTree(String heading,boolean expanded,int ticked,ImageIcon[] img,char[][][] tree,boolean showheading,boolean enablekeyboardcompatibitlity,HyperlinkListener hyperlinkListener)
	{

		keyIndex=0;
		visibleRows=0;
		writePos=0;
		maxWidth=0;
		this.expanded=expanded;
		this.ticked=ticked;
		onHeading=false;this.showheading=showheading;
		overLink=false;
		this.enablekeyboardcompatibitlity=enablekeyboardcompatibitlity;
		if(heading!=null)
		{
			this.heading=heading.toCharArray();
		}
		else
		{
			this.heading=new char[0];
		}
		if(hyperlinkListener!=null)
		{
			this.hyperlinkListener=hyperlinkListener;
		}
		else
		{
			hyperlinkListener=null;
		}
		this.cmd="JUTree".toCharArray();
		if(img==null)
		{
				closedIcon=new ImageIcon(JUTree.class.getResource("images/clo.gif"));
				collapsedIcon=new ImageIcon(JUTree.class.getResource("images/col.gif"));
				expandedIcon=new ImageIcon(JUTree.class.getResource("images/exp.gif"));
				openedIcon=new ImageIcon(JUTree.class.getResource("images/ope.gif"));
				tickIcon=new ImageIcon(JUTree.class.getResource("images/tic.gif"));
				unexpandableIcon=null;
		}
		else
		{
			// Exactly six slots are required. Any null slot falls back to the bundled image,
			// except slot 5, where null means leaves are drawn with the FileView icon.
			if(img.length!=6)
			{
				throw(new ArrayIndexOutOfBoundsException("Length should be exactly equal to 6.\n"+
					"The order of images being :\n"+
					"\timg[0]=directory closed image\n"+
					"\timg[1]=colapsed directory tree image\n"+
					"\timg[2]=expanded directory tree image\n"+
					"\timg[3]=directory opened image\n"+
					"\timg[4]=tick image\n"+
					"\timg[5]=unexpandable item image\n"+
					"If at any index(0-5) image == null default image will be used.\n"+
					"So you can change only the images you desire.\n"+
					"Or pass entire array as null to enable usage of default L&F independant images."
				));
			}
			if(img[0]!=null)
			{
				closedIcon=img[0];
			}else
			{
				closedIcon=new ImageIcon(JUTree.class.getResource("images/clo.gif"));
			}
			if(img[1]!=null)
			{
				collapsedIcon=img[1];
			}else
			{
				collapsedIcon=new ImageIcon(JUTree.class.getResource("images/col.gif"));
			}
			if(img[2]!=null)
			{
				expandedIcon=img[2];
			}else
			{
				expandedIcon=new ImageIcon(JUTree.class.getResource("images/exp.gif"));
			}
			if(img[3]!=null)
			{
				openedIcon=img[3];
			}else
			{
				openedIcon=new ImageIcon(JUTree.class.getResource("images/ope.gif"));
			}
			if(img[4]!=null)
			{
				tickIcon=img[4];
			}else
			{
				tickIcon=new ImageIcon(JUTree.class.getResource("images/tic.gif"));
			}
			if(img[5]!=null)
			{
				unexpandableIcon=img[5];
			}else
			{
				unexpandableIcon=null;
			}
		}
		addMouseListener(this);
		this.fileViewEnabled=false;
		// Motion events drive the heading underline and the hand cursor, so neither works when the
		// heading is hidden.
		if(showheading){addMouseMotionListener(this);}
		if(enablekeyboardcompatibitlity){addKeyListener(this);requestFocus();}
		if(this.getBounds()==null){this.setBounds(0,0,0,0);}
		if(tree==null)
		{
			// Zero entries of five empty properties; every loop over tree then runs zero times.
			this.tree=new char[0][5][0];
		}
		else
		{
			this.tree=tree;
			// Sets maxWidth and visibleRows for a supplied tree; the empty tree needs no sizing.
			resized();
		}
	}
						/**********************************************************/
						//Paint                                                   //
						/**********************************************************/
	public void paintComponent(Graphics g)
	{
		// Painted on a copy, disposed at the end, so Swing's own Graphics stays usable for the
		// border and the children.
		g=g.create();

		/*
		*The tree is drawn top-down under the heading string (if shown).
		*Every visible entry takes one row and is indented by its level:
		*the level is the number of dots in its Priority-Item,
		*so "0.2.3" is drawn one level deeper than "0.2".
		*The children of a collapsed entry are not drawn.
		*Every entry is represented by its name and ticked entries are tagged.
		*/

		if(enablekeyboardcompatibitlity){requestFocus();}
		g.setColor(Color.WHITE);
		g.fillRect(0,0,maxWidth,(visibleRows*17)+25);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(Color.BLACK);
		Font font=g.getFont();
		if(showheading&&heading!=null&&heading.length>0)
		{
			Font fontBold=new Font(font.getName(),Font.BOLD,font.getSize()+4);
			g.setFont(fontBold);
			g.drawChars(heading,0,heading.length,12,12);
			if(onHeading)
			{
				// The underline width is an estimate, length*size*2/3 in integer arithmetic: 10
				// characters at bold size 16 give 106 px.
				g.drawLine(12,12,heading.length*g.getFont().getSize()*2/3,12);
			}
			g.setFont(font);
		}

		// stepper counts drawn rows, and index is the entry drawn on that row; this local index
		// shadows the field compared against this.index. Row n has its text baseline at n*17+25
		// and its icons at n*17+15. Indentation is 19 px per dot in the key, so "0.2.3" puts the
		// expander at x 38, the folder icon at 48 and the text at 65.
		for(int stepper=0,index=0;stepper<tree.length;stepper++)
		{
			if(hyperlinkListener!=null&&index==this.index)
			{
				Font fontItalic=new Font(font.getName(),Font.ITALIC,font.getSize());
				g.setFont(fontItalic);
			}
			else
			{
				g.setFont(font);
			}
			g.drawChars(tree[index][1],0,tree[index][1].length,(depth(tree[index][0])*19)+10+17,stepper*17+25);
			if(index==keyIndex&&enablekeyboardcompatibitlity){
                               // Keyboard cursor underline, about half the font size per
                               // character: 10 characters at size 12 give 60 px.
                               g.drawLine((depth(tree[index][0])*19)+10+17,stepper*17+25,tree[index][1].length*g.getFont().getSize()/2+(depth(tree[index][0])*19)+10+17,stepper*17+25);
			}
			if(tree[index][3].length==0)
			{
				g.drawImage(expandedIcon.getImage(),
					(depth(tree[index][0])*19),
					(stepper*17+15)+4,
					9,
					9,
					expandedIcon.getImageObserver());
					if(!fileViewEnabled)
					{
						g.drawImage(openedIcon.getImage(),
												(depth(tree[index][0])*19)+10,
												stepper*17+15,
												16,
												16,
												expandedIcon.getImageObserver());
					}
					else
					{
						(fileView.getIcon(new File(new String(tree[index][4])))).paintIcon(this,g,(depth(tree[index][0])*19)+10,stepper*17+15);
					}
				if(tree[index][2].length==0)
				{
					g.drawImage(tickIcon.getImage(),
											(depth(tree[index][0])*19)+10+7,
											stepper*17+15,
											9,
											9,
											expandedIcon.getImageObserver());
				}
				// Expanded: step to the next entry so the children are drawn on the following
				// rows.
				index++;
			}
			else if(tree[index][3].length==1)
			{
				g.drawImage(collapsedIcon.getImage(),
					(depth(tree[index][0])*19),
					(stepper*17+15)+4,
					9,
					9,
					expandedIcon.getImageObserver());
					if(!fileViewEnabled)
					{

						g.drawImage(closedIcon.getImage(),
												(depth(tree[index][0])*19)+10,
												stepper*17+15,
												16,
												16,
												expandedIcon.getImageObserver());
					}
					else
					{
						(fileView.getIcon(new File(new String(tree[index][4])))).paintIcon(this,g,(depth(tree[index][0])*19)+10,stepper*17+15);
					}

				if(tree[index][2].length==0)
				{
					g.drawImage(tickIcon.getImage(),
											(depth(tree[index][0])*19)+10+7,
											stepper*17+15,
											9,
											9,
											expandedIcon.getImageObserver());
				}
				// Collapsed: the loop starts at the entry itself, which always matches its own
				// key, and stops at the first entry whose key does not start with it. The entry
				// and its whole subtree are thus passed over as one row. Matching is a plain
				// string prefix test.
				int i;
				for(i=index;i<tree.length;i++)
				{
					if(new String(tree[i][0]).startsWith(new String(tree[index][0]))){}
					else{break;}
				}
				index=i;
			}
			else
			{
				// With no unexpandable image, leaves go through fileView, so property 4 must hold a
				// path string even outside file mode; a tree of given rows has no fileView, and its
				// leaves get no icon.
				if(unexpandableIcon!=null)
				{
							g.drawImage(unexpandableIcon.getImage(),
												(depth(tree[index][0])*19)+10,
												stepper*17+15,
												16,
												16,
												expandedIcon.getImageObserver());
				}
				else if(fileView!=null)
				{
					(fileView.getIcon(new File(new String(tree[index][4])))).paintIcon(this,g,(depth(tree[index][0])*19)+10,stepper*17+15);
				}
				if(tree[index][2].length==0)
				{
					g.drawImage(tickIcon.getImage(),
											(depth(tree[index][0])*19)+10+7,
											stepper*17+15,
											9,
											9,
											expandedIcon.getImageObserver());
				}
				int i;
				for(i=index;i<tree.length;i++)
				{
					if(new String(tree[i][0]).startsWith(new String(tree[index][0]))){}
					else{break;}
				}
				index=i;
			}
			// Entries are exhausted; further steps would index past the array.
			if(index>(tree.length-1)){break;}
		}
		g.dispose();

		System.gc();
	}
						/**********************************************************/
						//Dimensions														                //
						/**********************************************************/

	public Dimension getPreferredSize()
	{
		// 17 px per visible row plus 25 px for the heading band, matching the row spacing in
		// paintComponent.
		return(new Dimension(maxWidth,(visibleRows*17)+25));
	}
	public Dimension getMaximumSize()
	{
		// Sized as if every entry were visible.
		return(new Dimension(maxWidth,(tree.length*17)+25));
	}
	public Dimension getMinimumSize()
	{
		return(new Dimension(0,0));
	}



						/**********************************************************/
						//Mouse Handlers 													                //
						/**********************************************************/
	public void mouseClicked(MouseEvent e)
	{
		int xPos=e.getX();
		int yPos=e.getY();
		// The row number comes from y. Integer division truncates toward zero, so y 40 gives row 1
		// and every y from 0 to 31 gives row 0.
		int index=(yPos-15)/17;
		if(yPos<15)
		{
			int i=0;
			// A heading click ticks every entry directly, without ticChange; the link event then
			// carries the root folder URL.
			if(ticked!=CANNOT_BE_TICKED&&showheading)
			{
				while(i<tree.length)
				{
					tree[i][2]=new char[0];
					i++;
				}
			}
			repaint();
			if(hyperlinkListener!=null&&root!=null)
			{
				try
				{
					hyperlinkListener.hyperlinkUpdate((new HyperlinkEvent(this,HyperlinkEvent.EventType.ACTIVATED,root.toURL(), new String(cmd))));
				}
				catch(Exception exce){}
			}
		}

		// i counts visible rows and count is the entry on that row. Collapsed entries advance
		// count past their subtree, so hidden rows are not counted.
		for(int i=0,count=0;i<tree.length&&count<tree.length;i++)
		{
			if(i==index)
			{
				// The expander zone runs from 10 px left of the indent to 9 px right of it; at
				// depth 1 that is x 9 to 28. Only expanded or collapsed entries toggle; entries
				// without children ignore the click.
				if(xPos>=depth(tree[count][0])*19-10&&xPos<=depth(tree[count][0])*19+9)
				{
					if(tree[count][3].length==1)
					{
						tree[count][3]=new char[0];
					}
					else if(tree[count][3].length==0)
					{
						tree[count][3]=new char[1];
					}
					resized();
				}
				else if(xPos>=depth(tree[count][0])*19+10&&xPos<=depth(tree[count][0])*19+10+14+(tree[count][1].length)*4)
				{
					// The name zone runs from the folder icon to 14 px plus 4 px per character:
					// depth 1 with a 5-character name spans x 29 to 63.
					if(ticked!=CANNOT_BE_TICKED)
					{
						if(tree[count][2].length==1)
						{
							tree[count][2]=new char[0];
						}
						else if(tree[count][2].length==0)
						{
							tree[count][2]=new char[1];
						}
						// The toggle is stored first; ticChange then propagates it with the TICKED
						// state.
						ticChange(count,TICKED);
					}
					if(hyperlinkListener!=null)
					{
						try
						{
							hyperlinkListener.hyperlinkUpdate((new HyperlinkEvent(this,HyperlinkEvent.EventType.ACTIVATED,(new File(new String(tree[count][4]))).toURL(), new String(cmd))));
						}
						catch(Exception exce){}
						// Only when a listener is set does the clicked entry become the italic
						// link, and, with keyboard handling on, also the keyboard cursor.
						this.index=count;
					}
					if(enablekeyboardcompatibitlity&&hyperlinkListener!=null){
						this.keyIndex=this.index;
					}
				}
				repaint();
				break;
			}
			if(tree[count][3].length==1)
			{
				int count2;
				for(count2=count;count2<tree.length;count2++)
				{
					if(new String(tree[count2][0]).startsWith(new String(tree[count][0]))){}
					else{break;}
				}
				count=count2;
				continue;
			}
			count++;
		}
	}
	public void mouseMoved(MouseEvent e)
	{
		// Repaint only when the hover state actually changes.
		if(e.getY()<15&&showheading){onHeading=true;repaint();}
		else
		{
			if(onHeading){onHeading=false;repaint();}
			onHeading=false;
		}
		if(hyperlinkListener!=null)
		{
			int x=e.getX();
			int y=e.getY();
			// Same row arithmetic as mouseClicked. The hand cursor appears over the heading band
			// or over any name zone on a visible row.
			int index=(y-15)/17;
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			overLink=false;
			if(y<15){overLink=true;}
			for(int i=0,a=0;i<tree.length;a++)
			{
				if(a==index)
				{
					if(x>=depth(tree[i][0])*19+10&&x<=depth(tree[i][0])*19+10+14+(tree[i][1].length)*4)
					{
						overLink=true;
					}
				}
				if(tree[i][3].length==1)
				{
					int count2;
					for(count2=i;count2<tree.length;count2++)
					{
						if(new String(tree[count2][0]).startsWith(new String(tree[i][0]))){}
						else{break;}
					}
					i=count2;
					continue;
				}
				i++;
			}
		}
		if(overLink)
		{
			setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}
	public void keyReleased(KeyEvent e)
	{
		// Moving down from the last visible entry can leave keyIndex at tree.length; this returns
		// it to the first entry.
		if(keyIndex<0||keyIndex>tree.length-1){keyIndex=0;}
		switch(e.getKeyCode())
		{
                    // Space flips the tick of the cursor entry in place. Unlike a mouse click, it
                    // does not call ticChange, so children keep their ticks.
                    case KeyEvent.VK_SPACE:
			int i=0;
			while(i<tree.length)
			{
				if(i==this.keyIndex)
				{
					if(tree[i][2].length==1)
					{
						tree[i][2]=new char[0];
					}
					else if(tree[i][2].length==0)
					{
						tree[i][2]=new char[1];
					}
					if(hyperlinkListener!=null)
					{
						try
						{
							hyperlinkListener.hyperlinkUpdate((new HyperlinkEvent(this,HyperlinkEvent.EventType.ACTIVATED,(new File(new String(tree[this.keyIndex][4]))).toURL(), new String(cmd))));
						}
						catch(Exception exce){}
					}
					break;
				}
				if(tree[i][3].length==1)
				{
					int count2;
					for(count2=i+1;count2<tree.length;count2++)
					{
						if(new String(tree[count2][0]).startsWith(new String(tree[i][0]))){}
						else{break;}
					}
					i=count2;
					continue;
				}
				i++;
			}
			repaint();
			break;
                    case KeyEvent.VK_UP:
                        if(this.keyIndex==0){break;}
			// previous holds the last visible entry before the cursor. Collapsed subtrees are
			// skipped, so the cursor never lands on a hidden row.
			int previous=0;
			i=0;
			while(i<tree.length)
			{
				if(i==this.keyIndex)
				{
					keyIndex=previous;
					if(enablekeyboardcompatibitlity&&hyperlinkListener!=null){
						this.index=this.keyIndex;
					}
					break;
				}
				previous=i;
				if(tree[i][3].length==1)
				{
					int count2;
					for(count2=i+1;count2<tree.length;count2++)
					{
						if(new String(tree[count2][0]).startsWith(new String(tree[i][0]))){}
						else{break;}
					}
					i=count2;
					continue;
				}
				i++;
			}
			repaint();
			break;
                    case KeyEvent.VK_DOWN:
			// On the last entry there is nothing below. Otherwise the next visible entry after the
			// cursor becomes the cursor, skipping a collapsed subtree.
			if(keyIndex==tree.length-1){break;}
			boolean doIt=false;
			i=0;
			while(i<tree.length)
			{
				if(i==this.keyIndex){doIt=true;}
				if(tree[i][3].length==1)
				{
					int count2;
					for(count2=i+1;count2<tree.length;count2++)
					{
						if(new String(tree[count2][0]).startsWith(new String(tree[i][0]))){}
						else{break;}
					}
					i=count2;
				}
				else
				{
					i++;
				}
				if(doIt)
				{
					keyIndex=i;
					if(enablekeyboardcompatibitlity&&hyperlinkListener!=null){
						this.index=this.keyIndex;
					}
					break;
				}
			}
			repaint();
			break;
		}
	}
        public void keyPressed(KeyEvent e){}
        public void keyTyped(KeyEvent e){}
        public void mouseDragged(MouseEvent e){}
        public void mousePressed(MouseEvent e){}
        public void mouseReleased(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
        public void mouseEntered(MouseEvent e){}
	/**
	*Adds an entry at a specified level with no name.
	*The entry is "0.x", x one more than the largest top-level number, and comes after the<br>
	*entries of top-level entries 0 to level; for level 1 in a tree of "0.0" to "0.2" it is "0.3".
			*@param level is the level at which the entry is to be created
	*/
	public void addAt(int level)
	{
		addAt(level,"".toCharArray());
	}
	/**
	*Adds an entry at a specified level with the given name.
	*The entry is "0.x", x one more than the largest top-level number, and comes after the<br>
	*entries of top-level entries 0 to level; for level 1 in a tree of "0.0" to "0.2" it is "0.3".
			*@param level is the level at which the entry is to be created
			*@param name is the name for the new item thus created
	*/
	public void addAt(int level, char[] name)
	{
		char[][][] treeTemp;
		int maxChild=0;
		for(int i=0;i<tree.length;i++)
		{
			// Reads the single character at position 2 of each key as a digit. Keys must therefore
			// be at least three characters long with a digit there, as in "0.3".
			if(Integer.parseInt(new String(tree[i][0]).substring(2,3))>maxChild)
			{
				maxChild=Integer.parseInt(new String(tree[i][0]).substring(2,3));
			}
		}
		// Levels beyond the largest digit found are ignored without notice.
		if(level>maxChild){return;}
		treeTemp=tree;
		tree=new char[tree.length+1][5][0];
		int i=0;
		while(i<treeTemp.length&&Integer.parseInt(new String(treeTemp[i][0]).substring(2,3))<=level)
		{
			tree[i]=treeTemp[i];
			i++;
		}
		tree[i][1]=name;
		tree[i][0]=("0."+(maxChild+1)).toCharArray();
		tree[i][2]=new char[0];
		tree[i][3]=new char[2];
		tree[i][4]=new String(name).toCharArray();
		for(int j=i+1;j<tree.length;j++){
			tree[j]=treeTemp[j-1];
		}
		resized();
	}
	/**
	*Lets you get a tree copy not affecting the actual one.
	*Use when you do not need further operations to be done in the database.
	*/
	public char[][][] getTree()
	{
		// Deep copy: every property array is duplicated, so edits to the result never reach the
		// widget. Each entry keeps its own number of properties; an empty tree gives an empty copy.
		char[][][] returnVal=new char[tree.length][][];
		for(int i=0;i<tree.length;i++){returnVal[i]=new char[tree[i].length][];for(int j=0;j<tree[i].length;j++){returnVal[i][j]=new char[tree[i][j].length];}}
		for(int i=0;i<tree.length;i++){for(int j=0;j<tree[i].length;j++){for(int k=0;k<tree[i][j].length;k++){returnVal[i][j][k]=tree[i][j][k];}}}
		return(returnVal);
	}
	/**
	*Returns the actual tree, so changes affect the actual one.
	*Use when you do need further operations to be done in the database.
	*/
	protected char[][][] getTreeByReference()
	{
		// This is the same array the widget draws from; changes show on the next repaint.
		return(tree);
	}
	/**
	*Sets the tree structure to be displayed.
	*/
	public void setTree(char[][][] t)
	{
		// No copy is taken, so later edits to t change the displayed tree; sizes are recomputed
		// only here.
		this.tree=t;
		resized();
	}
	/**
	*Uses your tree as reference.
	*This means that if you change trees properties this will be reflected
	*in the actual values of the trees properties.
	*/
	protected void setTreeByReference(char[][][] t)
	{
		tree=t;
		resized();
	}
	/**
	*Sets the heading string
	*@param string is the heading string
	*/
	public void setHeading(String string)
	{
		heading=string.toCharArray();
		// showheading always becomes true here, since toCharArray never returns null. An empty
		// string still draws nothing, because paintComponent also checks the length.
		showheading=(heading!=null);
	}
	/**
	*Returns the heading string
	*/
	public String getHeading()
	{
		return(new String(heading));
	}
	/**
	*Sets the name of the entry at the specified index
	*@param index is the specified entry index
	*@param name is the name you wish to be changed to
	*/
	public void setNameAt(int index,char[] name)
	{
		if(index<tree.length)
		{
			tree[index][1]=name;
		}
		else
		{
			tree[index][1]=null;
		}
	}
	/**
	*Looks up the name of the entry at the specified index; the name is not returned.
	*@param index is the specified entry index
	*@param name is not used
	*/
	public void getNameAt(int index,char[] name)
	{
		char[] temp;
		if(index<tree.length)
		{
				temp=tree[index][1];
		}
		else
		{
			temp=null;
		}
	}

	/**
	*Lets you get a list of all the specified terminals of the JUTree
	*@param filter is the FileFilter used to determine terminals
	*/
	public String[] getTerminals(FileFilter filter)
	{
			if(filter==null)
			{
				filter=new FileFilter()
				{
					public boolean accept(File fakeFile)
					{
						if(fakeFile.getName().endsWith(".exe")||fakeFile.getName().endsWith(".jar")||fakeFile.getName().endsWith(".com")||fakeFile.getName().endsWith(".class")||fakeFile.isDirectory()){return true;}
						return false;
					}
				};
			}
			// getNodes and setNodes must walk with the same filter so that the count sizes the
			// array exactly. Both need a root, so this works only in file mode.
			String[] nodes=new String[getNodes(root,filter)];
			setNodes(root,filter,nodes,0);
			return(nodes);
	}
	/**
	*Lets you get a list of all the names of the JUTree
	*/
	public String[] getNames()
	{
		String[] names=new String[tree.length];
		for(int i=0;i<tree.length;i++){
			// Returns property 4, the path, not the displayed name.
			names[i]=new String(tree[i][4]);
		}
		return(names);
	}
	/**
	*Returns the entry at the specified index.
	*/
	public char[][] getEntryAt(int index)
	{
		if(index<tree.length)
		{
			return(tree[index]);
		}
		else
		{
			return(null);
		}
	}
	/**
	*Returns the property at the specified index and column
	*/
	public char[] getPropertyAt(int index,int propertyIndex)
	{
		char[] temp;
		if(index<tree.length)
		{
			// Copies the property, so changing the result leaves the tree untouched.
			temp=new char[tree[index][propertyIndex].length];
			for(int i=0;i<tree[index][propertyIndex].length;i++)
			{
				temp[i]=tree[index][propertyIndex][i];
			}
		}
		else
		{
			temp=null;
		}
		return(temp);

	}
	/**
	*Sets the entry at the specified index
	*/
	public void setEntryAt(int index,char[][] entry)
	{
		if(index<tree.length)
		{
			tree[index]=entry;
		}
		// ticChange runs whether or not the entry was replaced.
		ticChange(index,NOT_TICKED);
	}
	/**
	*Sets the property at the specified index and column
	*/
	public void setPropertyAt(int index,int propertyIndex,char[] data)
	{
		if(index<tree.length)
		{
			tree[index][propertyIndex]=data;
		}
		ticChange(index,NOT_TICKED);
	}
	/**
	*Returns the file filter currently in use.
	*/
	public FileFilter getFileFilter()
	{
		return(fileFilter);
	}
	/**
	*Sets the file filter to be used.
	*You should re-makeTree the JUTree to be sure the filter is applied to root.
	*/
	public void setFileFilter(FileFilter f)
	{
		// Null keeps the current filter. The tree is rebuilt only by makeTree.
		if(f!=null)
		{fileFilter=f;}
	}
	/**
			*Sets the HyperlinkListener to an already configured listener-interface.
				*<br><ul><li>1)A listener fires an HyperlinkEvent with the url of the current<br>
						item within the List (if the tree is in db mode a file named<br>
						in an abstract base dir path is returned else The url of the<br>
						current item)and the name given as cmd.<br></li>
				*2)a valid String describing the action the listener should take</ul>
				*@param hyperlinkListener is the HyperlinkEvent listener to be used
	*@param cmd is the string to be passed to the hyperlinkListener
	*@see javax.swing.*
	*@see java.awt.*
	*@see java.net.*
	*@see java.io.*
	*@see javax.swing.event.*
	*/
	public void setHyperlinkListener(HyperlinkListener hyperlinkListener,String cmd)
	{
		// Null keeps the previous listener, but cmd is replaced in any case and is sent as the
		// description of every link event.
		if(hyperlinkListener!=null)
		{this.hyperlinkListener=hyperlinkListener;}
		this.cmd=cmd.toCharArray();
	}
	/**
	*Prints the contents of the tree ro System.out stream
	*/
	public void printTree()
	{
		printTree(System.out);
	}

	/**
	*Sets the imgIcons of the jutree caliberated to bartic states
	*/
	public void setImgs(ImageIcon[] img)
	{
				if(img==null)
				{
						closedIcon=new ImageIcon(JUTree.class.getResource("images/clo.gif"));
						collapsedIcon=new ImageIcon(JUTree.class.getResource("images/col.gif"));
						expandedIcon=new ImageIcon(JUTree.class.getResource("images/exp.gif"));
						openedIcon=new ImageIcon(JUTree.class.getResource("images/ope.gif"));
						tickIcon=new ImageIcon(JUTree.class.getResource("images/tic.gif"));
						unexpandableIcon=null;
				}
				else
				{
						if(img.length!=6)
						{
								throw(new ArrayIndexOutOfBoundsException("Length should be exactly equal to 6.\n"+
									"The order of images being :\n"+
									"\timg[0]=directory closed image\n"+
									"\timg[1]=colapsed directory tree image\n"+
									"\timg[2]=expanded directory tree image\n"+
									"\timg[3]=directory opened image\n"+
									"\timg[4]=tick image\n"+
									"\timg[5]=unexpandable item image\n"+
									"If at any index(0-5) image == null default image will be used.\n"+
									"So you can change only the images you desire.\n"+
									"Or pass entire array as null to enable usage of default L&F independant images."
								));
						}
						if(img[0]!=null)
						{
								closedIcon=img[0];
						}else
						{
								closedIcon=new ImageIcon(JUTree.class.getResource("images/clo.gif"));
						}
						if(img[1]!=null)
						{
								collapsedIcon=img[1];
						}else
						{
								collapsedIcon=new ImageIcon(JUTree.class.getResource("images/col.gif"));
						}
						if(img[2]!=null)
						{
								expandedIcon=img[2];
						}else
						{
								expandedIcon=new ImageIcon(JUTree.class.getResource("images/exp.gif"));
						}
						if(img[3]!=null)
						{
								openedIcon=img[3];
						}else
						{
								openedIcon=new ImageIcon(JUTree.class.getResource("images/ope.gif"));
						}
						if(img[4]!=null)
						{
								tickIcon=img[4];
						}else
						{
								tickIcon=new ImageIcon(JUTree.class.getResource("images/tic.gif"));
						}
						if(img[5]!=null)
						{
								unexpandableIcon=img[5];
						}else
						{
								unexpandableIcon=null;
						}
				}
	}
	/**
	*Prints the contents of the tree ro the specified stream.
	* Useful when exteding capabilities of this class.
	*/
	public void printTree(PrintStream out)
	{
		for(int i=0;i<tree.length;i++)
		{
			for(int j=0;j<tree[i].length;j++){out.print(new String(tree[i][j])+" ");}
			out.println();
		}
	}
	/**
	*Sets your FileView object
	*/
	public void setFileView(FileView fileView){
		this.fileView=fileView;
		fileViewEnabled=true;
	}
	/**
	*Returns the current FileView in use.
	*/
	public FileView getFileView(){
	return(fileView);
	}

	/**
	*Allows runtime change of the File View enable/disable.
	*default value is false
	*/
	public void useFileView(boolean c)
	{
	// Switches entries with children between FileView icons and the fixed folder images.
	fileViewEnabled=c;
	}
	/**
	*Makes a new structure under given root node
	*/
	public void makeTree(File root)
	{
		this.root=root;
		writePos=0;
		// Two passes over the file system: getDirs sizes the array, and fillEntries fills it in
		// preorder through writePos. Both use fileFilter, and the folders must not change between
		// the passes, or the count and the filled entries differ.
		tree=new char[getDirs(root)][5][0];
		fillEntries(root,"0");
		// Reset so that writePos holds no fill position after building.
		writePos=0;
		resized();

	}
	/**
	*Makers tree from the actual files in the underlying structure using the given filter.
	*/
	public void makeTree(File root,FileFilter fileFilter){
			this.fileFilter=fileFilter;
			this.root=root;
			makeTree(root);
	}

	private int getDirs(File root)
	{
		int i=0;
		File[] files=root.listFiles(fileFilter);
		if(files==null){return(0);}
		for(int j=0;j<files.length;j++){
			// A file counts once, plus its subtree when it lists a non-empty set of accepted
			// children, matching what fillEntries writes.
			if(files[j].listFiles(fileFilter)!=null&&files[j].listFiles(fileFilter).length!=0)
			{
				i+=getDirs(files[j]);
			}
			i++;
		}
		return(i);
	}

	private void fillEntries(File root,String prefix)
	{
		File[] files=root.listFiles(fileFilter);
		if(files==null){return;}
		for(int i=0;i<files.length;i++)
		{
			// The key is the parent key plus the index in its listing, so the third child of the
			// first top-level item is "0.0.2".
			tree[writePos][0]=(prefix+"."+i).toCharArray();
			tree[writePos][1]=files[i].getName().toCharArray();
			if(ticked==TICKED)
			{
				tree[writePos][2]=new char[0];
			}
			else if(ticked==NOT_TICKED)
			{
				tree[writePos][2]=new char[1];
			}
			else
			{
				tree[writePos][2]=new char[2];
			}
			tree[writePos][4]=files[i].getAbsolutePath().toCharArray();
			writePos++;
			// A null from listFiles means a plain file or an unreadable folder. Both become
			// entries without children, as do empty folders.
			if(files[i].listFiles(fileFilter)!=null)
			{
				if(files[i].listFiles(fileFilter).length!=0)
				{
					if(expanded)
					{
						tree[writePos-1][3]=new char[0];
					}
					else
					{
					tree[writePos-1][3]=new char[1];
					}
					// Children are written right after their parent, which keeps the
					// prefix-adjacency rule that the drawing code relies on.
					fillEntries(files[i],prefix+"."+i);
				}
				else
				{
					if(writePos-1<tree.length){tree[writePos-1][3]=new char[2];}
				}
			}
			else
			{
				tree[writePos-1][3]=new char[2];
			}
		}
	}

	private int getNodes(File root,FileFilter fileFilter)
	{
		int temp=0;
		File[] files=root.listFiles(fileFilter);
		if(files==null){return(0);}
		for(int i=0;i<files.length;i++)
		{
			// Only entries that cannot be listed count as terminals; folders are descended into
			// and are not counted themselves.
			if(files[i].listFiles(fileFilter)==null)
			{
				temp++;
			}
			else
			{
				temp+=getNodes(files[i],fileFilter);
			}
		}
		return(temp);
	}

	private int setNodes(File root,FileFilter fileFilter,String[] strings,int pos)
	{
		File[] files=root.listFiles(fileFilter);
		if(files==null){return(0);}
		for(int i=0;i<files.length;i++)
		{
			if(files[i].listFiles(fileFilter)==null)
			{
				// The path is made relative to root by cutting root's absolute path off the front,
				// so "/data/a/b.jar" under "/data" gives "/a/b.jar".
				strings[pos]=(files[i].getAbsolutePath()).substring((this.root.getAbsolutePath()).length());
				pos++;
			}
			else
			{
				pos=setNodes(files[i],fileFilter,strings,pos);
			}
		}
		return(pos);
	}
	private int depth(char[] index)
	{

		int depth=0;
		for(int i=0;i<index.length;i++)
		{
			// The level is the number of dots: "0" is 0, "0.4" is 1 and "0.4.2" is 2.
			if(index[i]=='.'){depth++;}
		}
		return(depth);
	}
	private void ticChange(int index,int state)
	{

			// For each not-ticked entry, the following descendants are set to not ticked, except
			// the entry at index. If that entry is ticked, the not-ticked ancestor becomes ticked,
			// the method runs again with NOT_TICKED once per level between the two, and then
			// returns. A ticked entry at index with state TICKED ticks its whole subtree. Either
			// way, i then skips past the subtree.
			for(int i=0,j;i<tree.length;i++)
			{
				j=i+1;
				if(tree[i][2].length==1)
				{
					if(i==index&&tree[i][2].length==0)
					{
						tree[i][2]=new char[0];
						return;
					}
					else
					{
						for(;j<tree.length;j++)
						{
							if(new String(tree[j][0]).startsWith(new String(tree[i][0]))){}
							else{break;}
							if(j!=index)
							{
								tree[j][2]=new char[1];
							}
							else
							{
								if(tree[j][2].length==0)
								{
									tree[i][2]=new char[0];
									int depth;
									int depthj=depth(tree[j][0]);
									int depthi=depth(tree[i][0]);
									depth=depthj-depthi;
									for(int i2=0;i2<depth;i2++)
									{
										ticChange(j,NOT_TICKED);
									}
									return;
								}
							}
						}
						i=j-1;
						continue;
					}
				}
				if(i==index&&state==TICKED)
				{
					for(j=i+1;j<tree.length;j++)
					{
						if(new String(tree[j][0]).startsWith(new String(tree[i][0]))){}
						else{break;}
						tree[j][2]=new char[0];
					}
					i=j-1;
					continue;
				}
			}
			// This is reached only on passes that do not return early, including the recursive
			// calls, so one click may notify more than once.
			changeListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"t"));
	}

	private void resized()
	{

			int i,a;
			for(i=0,a=0;i<tree.length;i++)
			{
				if(a<tree.length)
				{
					// Estimated width is two indent steps plus 7 px per character: "0.2.3" with a
					// 10-character name needs 4*19+70 = 146 px. maxWidth never shrinks, so
					// collapsing keeps the wider size.
					if(((depth(tree[a][0])+2)*19)+(tree[a][1].length)*7>maxWidth)
					{
						maxWidth=((depth(tree[a][0])+2)*19)+(tree[a][1].length)*7;
					}
				}
				else
				{
					break;
				}
				if(tree[a][3].length==1)
				{
					int k;
					for(k=a;k<tree.length;k++)
					{
						if(new String(tree[k][0]).startsWith(new String(tree[a][0]))){}
						else{break;}
					}
					a=k;
					continue;
				}
				a++;
			}
			if(heading!=null)
			{
				// 9 px per heading character, wider than the entry text because the heading is
				// drawn bold and 4 points larger.
				if(heading.length*9>maxWidth){maxWidth=heading.length*9;}
			}
			// i counts loop passes, one per visible entry, so it equals the visible row count.
			visibleRows=i;
			revalidate();
			repaint();
	}

}
