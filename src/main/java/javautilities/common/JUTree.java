package javautilities.common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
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
 * <p>
 * This class is an extension to JComponent. It can be used as a java version of
 * tree to display hierarchical nodes of any kind.
 * </p>
 * <p>
 * It generates a tree like structure based on the parameters specified in the constructors.
 * It provides its own look and feel and doesn't depend upon default L&F.
 * The images for tree must be included in the class path. The path for the images
 * being "images/exp.gif". By default five images are loaded as follows.
 * </p>
 * <ul><li>"images/tic.gif"=&gt;item tic image.</li><li>"images/ope.gif"=&gt;directory opened image.</li><li>"images/clo.gif"=&gt;directory closed image.</li><li>"images/exp.gif"=&gt;expanded directory tree image.</li><li>"images/col.gif"=&gt;collapsed directory tree image.</li></ul>
 * <br><br/>
 * <b>NOTE</b>: To import a directory sub tree, construct your tree with a root directory, e.g. JUTree(String, boolean, int, ImageIcon[], File), or call makeTree(File). Unless another FileFilter is given only directories are imported.<br/>
 */
public class JUTree extends JComponent implements MouseListener,MouseMotionListener,KeyListener {
/**
 * Each row is one node, stored in pre-order so a node's descendants follow it directly. Column 0
 * is the dotted id, e.g. "0.2.1" for the second child of the third top-level node; column 1 is the
 * name; column 4 is the path. Columns 2 and 3 hold state only in their length. Column 2 is 0
 * ticked, 1 not ticked, 2 cannot be ticked. Column 3 is 0 expanded, 1 collapsed, 2 cannot be
 * expanded, matching the constants below.
 */
protected char[][][] tree;				//protected 3d char array to allow access to subclasses.
protected char[] heading;		//protected char array to allow access to subclasses.
protected char[] cmd;
private int maxWidth;			//maximum width of tree,calculated every time the tree layout is rebuilt
private int nextRow;			//this is the row where the next child will be added.Only relavant when we are importing dir_trees into our tree.
private int visibleRows;		//number of rows shown by the current layout.
private int keyRow;			//row where the focus is in keyboard compatibility mode.
private int ticked;
private int index=0;			//index of the last activated item.
private FileView fileView;
private FileFilter fileFilter;          //objects that can filter file.
private File root;			//the directory being viewed.
private HyperlinkListener hyperlinkListener;
private boolean expanded;
private boolean onHeading;
private boolean enablekeyboardcompatibitlity;
private boolean showheading;
private boolean overLink;
private boolean fileViewEnabled;
ImageIcon closedIcon;
ImageIcon collapsedIcon;
ImageIcon expandedIcon;
ImageIcon openedIcon;
ImageIcon tickIcon;
ImageIcon unexpandableIcon;

/**Can be used to get the tick state of the item.
 *
 */
public static final int TICKED = 0;  //the item is ticked.
/**Can be used to get the tick state of the item.
 *
 */
 public static final int NOT_TICKED = 1; //the item is not ticked.
/**Can be used to get the tick state of the item.
 *
 */
public static final int CANNOT_BE_TICKED = 2; //the item cannot be ticked.
/**Can be used to get the expandable state of the item.
 *
 */
public static final int EXPANDED = 0;  //the node is expanded.
/**Can be used to get the expandable state of the item.
 *
 */
 public static final int NOT_EXPANDED = 1; //the node is collapsed.
/**Can be used to get the expandable state of the item.
 *
 */
public static final int CANNOT_BE_EXPANDED = 2; //the node cannot be expanded.
public JUTree(){
	this(null,true,EXPANDED,null,null,null,null,true,false,null);
}
public JUTree(String heading){
	this(heading,true,EXPANDED,null,null,null,null,true,false,null);
}
public JUTree(String heading,boolean expanded){
	this(heading, expanded, EXPANDED, null, null, null, null, true, false,null);
}
/**
 * Only this overload turns keyboard mode on.
 */
public JUTree(String heading,boolean expanded,int state){
	this(heading, expanded, state, null, null, null, null, true, true,null);
}
public JUTree(String heading,boolean expanded,int state,ImageIcon[] images){
	this(heading,expanded,state,images,null,null,null,true,false,null);
}
public JUTree(String heading,boolean expanded,int state,ImageIcon[] images,File dir){
	this(heading,expanded,state,images,dir,null,null,true,false,null);
}
public JUTree(String heading,boolean expanded,int state,ImageIcon[] images,File dir,FileFilter fileFilter){
	this(heading,expanded,state,images,dir,fileFilter,null,true,false,null);
}
public JUTree(String heading,boolean expanded,int state,ImageIcon[] images,File dir,FileFilter fileFilter,FileView fileView){
	// Unlike the shorter overloads, this one hides the heading.
	this(heading,expanded,state,images,dir,fileFilter,fileView,false,false,null);
}
public JUTree(String heading,boolean expanded,int state,ImageIcon[] images,File dir,FileFilter fileFilter,FileView fileView,boolean heading_visivble){
	this(heading,expanded,state,images,dir,fileFilter,fileView,heading_visivble,false,null);
}
/**
 * The delegated constructor clears fileViewEnabled, so it is set here afterwards only when a
 * FileView is given. The default FileView supplies only system icons.
 */
public JUTree(String heading,boolean expanded,int state,ImageIcon[] images, File dir, FileFilter fileFilter,FileView fileView,boolean heading_visible,boolean keyboardCompatible, HyperlinkListener listener){
	this(heading,expanded,state,images,(char[][][])null,heading_visible,keyboardCompatible,listener);
	if(fileFilter==null){
		this.fileFilter= new FileFilter(){//by default only directories are imported.
			public boolean accept(File file){
				return file.isDirectory();
			}
		};
	}
	else{
		this.fileFilter=fileFilter;
	}
	this.root=dir;
	this.fileView=null;
	if(fileView==null){
		this.fileView= new FileView(){
			public Icon getIcon(File file){
				return FileSystemView.getFileSystemView().getSystemIcon(file);
			}
			public String getName(File file){
				return "";
			}
			public String getTypeDescription(File file){
				return "";
			}
			public Boolean isTraversable(File file){
				return Boolean.FALSE;
			}
			public String getDescription(File file){
				return "";
			}
		};
	}
	else{
		this.fileView=fileView;
		fileViewEnabled=true;
	}
	// makeTree reads the filter, so the import comes after it is set.
	if(dir!=null){
		makeTree(dir);//only if the dir is not null.
	}
}
public JUTree(char[][][] tree){
	this("",true,EXPANDED,null,tree,false,false,null);
}
/**
 * importEntry is kept by reference, not copied.
 */
public JUTree(String heading,boolean expanded,int state,ImageIcon[] images, char[][][] importEntry, boolean heading_visible,boolean keyboardCompatible, HyperlinkListener listener){
	keyRow=0;
	visibleRows=0;
	nextRow=0;
	maxWidth=0;
	this.expanded=expanded;
	ticked=state;
	onHeading=false;
	showheading=heading_visible;
	overLink=false;
	enablekeyboardcompatibitlity=keyboardCompatible;
	if(heading!=null){
	this.heading=heading.toCharArray();
	}
	else{
		this.heading=new char[0];
	}
	if(listener!=null){
	this.hyperlinkListener=listener;
	}
	else{
		this.hyperlinkListener=null;
	}
	cmd="JUTree".toCharArray();
	if(images==null){
		closedIcon = new ImageIcon(JUTree.class.getResource("images/clo.gif"));
		collapsedIcon = new ImageIcon(JUTree.class.getResource("images/col.gif"));
		expandedIcon = new ImageIcon(JUTree.class.getResource("images/exp.gif"));
		openedIcon = new ImageIcon(JUTree.class.getResource("images/ope.gif"));
		tickIcon = new ImageIcon(JUTree.class.getResource("images/tic.gif"));
		unexpandableIcon = null;
	}
	else {
		// Exactly six images are required. A null entry falls back to its default image, and a
		// null at index 5 makes leaves use the FileView icon.
		if(images.length==6){
			if(images[0]!=null){
			closedIcon=images[0];
			}
			else{
				closedIcon = new ImageIcon(JUTree.class.getResource("images/clo.gif"));
			}
			if(images[1]!=null){
			collapsedIcon=images[1];
			}
			else{
				collapsedIcon = new ImageIcon(JUTree.class.getResource("images/col.gif"));
			}
			if(images[2]!=null){
			expandedIcon=images[2];
			}
			else{
				expandedIcon = new ImageIcon(JUTree.class.getResource("images/exp.gif"));
			}
			if(images[3]!=null){
			openedIcon=images[3];
			}
			else{
				openedIcon = new ImageIcon(JUTree.class.getResource("images/ope.gif"));
			}
			if(images[4]!=null){
			tickIcon=images[4];
			}
			else{
				tickIcon = new ImageIcon(JUTree.class.getResource("images/tic.gif"));
			}
			if(images[5]!=null){
			unexpandableIcon=images[5];
			}
			else{
				unexpandableIcon = null;
			}
		}
		else{
			throw(new ArrayIndexOutOfBoundsException("Length should be exactly equal to 6.\n"+"The order of images being :\n\t"+
			"img[0]=directory closed image\n\timg[1]=colapsed directory tree image\n\timg[2]=expanded directory tree image\n\t"+
			"img[3]=directory opened image\n\timg[4]=tick image\n\timg[5]=unexpandable item image\nIf at any index(0-5) image"+
			" == null default image will be used.\nSo you can change only the images you desire.\nOr pass entire array as null"+
			" to enable usage of default L&F independant images."));
		}
	}
	addMouseListener(this);	//adds the Mouse lisyteners.
	fileViewEnabled=false;
	if(heading_visible){
		// mouseMoved depends on this listener, so there is no hover feedback when the heading is
		// hidden.
		addMouseMotionListener(this);
	}
	if(keyboardCompatible){
		addKeyListener(this);
		this.requestFocus();
	}
	if(getBounds()==null){
		setBounds(0,0,0,0);	//sets the bounds so that tree is visible.
	}
        // A null import gives an empty tree with no rows.
        if(importEntry!=null){
	this.tree=importEntry;
        resized();
        }
        else{
            this.tree= new char[0][5][0];
        }
}
/**
 * overrides the JComponent method and paints the tree.
 *
 */
 public void paintComponent(Graphics g){
	// Paints on a copy, disposed at the end, so Swing's own Graphics is left for the border and
	// the children.
	g=g.create();
	if(enablekeyboardcompatibitlity){
		this.requestFocus();	//required so that the events are generated by JUTree and not by enclosing container.
	}
	g.setColor(Color.WHITE);
	// The first fill covers the laid-out tree area, the second the component bounds.
	g.fillRect(0,0,maxWidth,((visibleRows*17) +25));	//sets background colour.
	g.fillRect(0,0,getWidth(),getHeight());//fills the rest of the rectangle.
        	g.setColor(Color.BLACK);
	Font font=g.getFont();

	if(showheading){
		if(heading!=null&&(heading.length>0)){
			g.setFont(new Font(font.getName(),Font.BOLD,(font.getSize())+4));
			g.drawChars(heading,0,heading.length,12,12);
			if(onHeading){
				// The underline allows two thirds of the font size per character, e.g. 6
				// characters at 16 pt give 64 px.
				g.drawLine(12,12,(heading.length*g.getFont().getSize()*2)/3,12);
			}
			g.setFont(font);
		}
	}
	int i=0;	//index of the node being rendered.
	int row=0;	//rows being rendered.
        while(row<tree.length){
		if(i>=tree.length){	//breaks if complete end of array is reached.
			break;
		}
		if(hyperlinkListener!=null){	//if hyperlinkListener is non null the last activated item is drawn in italics.
			if(i==index){
				g.setFont(new Font(font.getName(),Font.ITALIC,(font.getSize())));
			}
			else{
				g.setFont(font);
			}
		}
		else{
			g.setFont(font);
		}
		// Layout uses 19 px of indent per depth level and 17 px per row. Example: depth 2, row 3
		// puts the expander at x=38, the icon at x=48 and the name at x=65 with baseline y=76.
		g.drawChars(tree[i][1],0,tree[i][1].length,((depth(tree[i][0]))*19)+10+17,(row*17)+25);	//draws the name.
		if((i==keyRow)&&enablekeyboardcompatibitlity){
			// The keyboard focus underline allows half the font size per character.
			g.drawLine(((depth(tree[i][0]))*19)+10+17,(row*17)+25,(tree[i][1].length*g.getFont().getSize())/2+((depth(tree[i][0]))*19)+10+17,(row*17)+25);
		}
		// Expanded nodes draw their tick here and continue, since their children are painted as
		// the following rows.
		if(tree[i][3].length==0){	//this is an expanded node.
			g.drawImage(expandedIcon.getImage(),((depth(tree[i][0]))*19),(row*17)+15+4,9,9,expandedIcon.getImageObserver());
			if(!fileViewEnabled){
				g.drawImage(openedIcon.getImage(),((depth(tree[i][0]))*19)+10,(row*17)+15,16,16,expandedIcon.getImageObserver());
			}
			else{
				fileView.getIcon(new File(new String(tree[i][4]))).paintIcon(this,g,((depth(tree[i][0]))*19)+10,(row*17)+15);
			}
			if(tree[i][2].length==0){
				g.drawImage(tickIcon.getImage(),((depth(tree[i][0]))*19)+10+7,(row*17)+15,9,9,expandedIcon.getImageObserver());
			}
			row++;
			i++;
			continue;
		}
		if(tree[i][3].length==1){	//this a collapsed node.
			g.drawImage(collapsedIcon.getImage(),((depth(tree[i][0]))*19),(row*17)+15+4,9,9,expandedIcon.getImageObserver());
			if(!fileViewEnabled){
				g.drawImage(closedIcon.getImage(),((depth(tree[i][0]))*19)+10,(row*17)+15,16,16,expandedIcon.getImageObserver());
			}
			else{
				fileView.getIcon(new File(new String(tree[i][4]))).paintIcon(this,g,((depth(tree[i][0]))*19)+10,(row*17)+15);
			}
		}
		else{
			// Leaves with no unexpandable image use the FileView icon for the path in column 4, and
			// get no icon in a tree of given rows, which has no FileView.
			if(unexpandableIcon!=null){
				g.drawImage(unexpandableIcon.getImage(),((depth(tree[i][0]))*19)+10,(row*17)+15,16,16	,expandedIcon.getImageObserver());
			}
			else if(fileView!=null){
				fileView.getIcon(new File(new String(tree[i][4]))).paintIcon(this,g,((depth(tree[i][0]))*19)+10,(row*17)+15);
			}
		}
		if(tree[i][2].length==0){
			g.drawImage(tickIcon.getImage(),((depth(tree[i][0]))*19)+10+7,(row*17)+15,9,9,expandedIcon.getImageObserver());
		}
		int j;
		// Advances past this node and every following row whose id starts with its id; those rows
		// stay hidden while it is collapsed.
		for(j=i;(j<tree.length)&&new String(tree[j][0]).startsWith(new String(tree[i][0]));j++){}	//skips the hidden children.
		i=j;
		row++;
	}
	g.dispose();
                System.gc();
	}
/**
 * Gets the preferred size of the JComponent
 */
 public Dimension getPreferredSize(){
	// Height holds the visible rows at 17 px each plus a 25 px top margin; the maximum size counts
	// every row.
	return (new Dimension(maxWidth,((  this.visibleRows  *17) +25)));
}
/**
 * Gets the maximum size of the JComponent
 */
 public Dimension getMaximumSize(){
	return (new Dimension(maxWidth,( ( ( tree.length) *17 ) +25)));
}
/**
 * Gets the minimum size of the JComponent
 */
 public Dimension getMinimumSize(){
	return (new Dimension(0,0));
}
/**
 * Toggles the collapse state or the tick of the clicked node and notifies the hyperlink listener.
 *@param mouseEvent The MouseEvent that was clicked to trigger this method.
 */
 public void mouseClicked(MouseEvent mouseEvent){
        int x=mouseEvent.getX();
        int y=mouseEvent.getY();
	int r=0;	//row being checked.
        int i=0;	//node shown in that row.
	// Integer division truncates toward zero, so y from 0 to 31 gives row 0 and y=50 gives row 2.
	int cr=(y-15)/17;	//calculates row being clicked.
	// A click above y=15 on a visible heading ticks every row unless ticking is disabled, then
	// reports the root directory, and reaches no row.
	if(y<15){
		if((ticked!=CANNOT_BE_TICKED)&&showheading){
			for(int k=0;k<tree.length;k++){
				tree[k][2]=new char[0];
			}
		}
		repaint();
		if(hyperlinkListener!=null){
			if(root!=null){
				try{
					// The event carries the root as a URL and cmd as its description. Failures in
					// building the URL or in the listener are ignored.
					hyperlinkListener.hyperlinkUpdate(new HyperlinkEvent(this,HyperlinkEvent.EventType.ACTIVATED,root.toURL(),new String(this.cmd)));
				}
				catch(Exception e){}
			}
		}
		return;
	}
        // r counts displayed rows while i walks the array. A collapsed node takes one row, but its
        // hidden descendants are skipped in the array.
        while((r<tree.length)&&(i<tree.length)){
		if(r!=cr){	//skips this row along with the hidden children of a collapsed node.
                	if(tree[i][3].length==1){
				int j;
				for(j=i;(j<tree.length)&&new String(tree[j][0]).startsWith(new String(tree[i][0]));j++){}
				i=j;
                	}
                	else{
				i++;
                	}
			r++;	//next row to be hit.
			continue;
		}
	        // The expander zone spans from 10 px left of the indent to 9 px right of it. A click
	        // there swaps collapsed and expanded and leaves nodes that cannot expand alone.
	        if((x>=((depth(tree[i][0]))*19)-10)&&(x<=((depth(tree[i][0]))*19)+9)){
	                if(tree[i][3].length==1){
				tree[i][3]=new char[0];
	                }
	                else{
				if(tree[i][3].length==0){
					tree[i][3]=new char[1];
				}
	                }
	                resized();
	        }
	        else{
	                // The label zone allows 14 px for the icon plus 4 px per character of the
	                // name.
	                if((x>=((depth(tree[i][0]))*19)+10)&&(x<=((depth(tree[i][0]))*19)+10+14+(tree[i][1].length*4))){
				if(ticked!=CANNOT_BE_TICKED){
					if(tree[i][2].length==1){
						tree[i][2]=new char[0];
					}
					else{
						if(tree[i][2].length==0){
							tree[i][2]=new char[1];
						}
					}
					ticChange(i,0);
				}
				if(hyperlinkListener!=null){
					try{
						hyperlinkListener.hyperlinkUpdate(new HyperlinkEvent(this,HyperlinkEvent.EventType.ACTIVATED,(new File(new String(tree[i][4]))).toURL(),new String(this.cmd)));
					}
					catch(Exception e){
					}
					// index is set only when there is a listener, so italics follow the last
					// reported item.
					index=i;
				}
				if(enablekeyboardcompatibitlity&&(hyperlinkListener!=null)){
					keyRow=index;
				}
	                }
	        }
		repaint();
		break;
        }
}
/**
 * Shows a hand cursor if mouse was over links.
 *@param mouseEvent The MouseEvent generated in the JUTree when the mouse moved over it.
 */
 public void mouseMoved(MouseEvent mouseEvent){
	if((mouseEvent.getY()<15)&&showheading){
		onHeading=true;
		repaint();
	}
	else{
		if(onHeading){
			onHeading=false;
			repaint();
		}
		onHeading=false;
	}
	if(hyperlinkListener!=null){
		int x=mouseEvent.getX();
		int y=mouseEvent.getY();
		// The hand cursor is set again below only over a link.
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		overLink=false;
		int ir=0;
		int cr=(y-15)/17;
		if(y<15){
			overLink=true;
		}
		// j counts displayed rows and i the array index, skipping hidden descendants of collapsed
		// nodes.
		for(int i=0,j=0;(j<tree.length)&&(i<tree.length);j++){
			if(j==cr){
				if((x>=((depth(tree[i][0]))*19)+10)&&(x<=((depth(tree[i][0]))*19)+10+14+(tree[i][1].length*4))){
					overLink=true;
				}
			}
			if(tree[i][3].length==1){
				ir=i;
				for(;i<tree.length;){
					if(new String(tree[i][0]).startsWith(new String(tree[ir][0]))){
						i++;
					}
					else{
						break;
					}
				}
			}
			else{
				i++;
			}
		}
	}
	if(overLink){
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
}
/**
 * Responds to the mouse press not implemented at the moment
 */
 public void mousePressed(MouseEvent mouseEvent){}
/**
 * Responds to the mouse release not implemented at the moment
 */
 public void mouseReleased(MouseEvent mouseEvent){}
/**
 * Responds to the mouse drag not implemented at the moment
 */
 public void mouseDragged(MouseEvent mouseEvent){}
/**
 * Responds to the mouse exit not implemented at the moment
 */
 public void mouseExited(MouseEvent mouseEvent){}
/**
 * Responds to the mouse enter not implemented at the moment
 */
 public void mouseEntered(MouseEvent mouseEvent){}
/**
 * Responds to the key pressed not implemented at the moment
 */
public void keyPressed(KeyEvent keyEvent){}
/**
 * Responds to the key typed not implemented at the moment
 */
public void keyTyped(KeyEvent keyEvent){}
/**
 * Responds to the key releses that are fired if keyboardCompatible in JUTree(String,boolean,int,ImageIcon[],File,FileFilter,FileView,boolean,boolean)constructor is set to be true.
 *@param keyEvent The KeyEvent  genrated in the JUTree when it has a key released over it and keyBoardCompatible is set to true.
 */
public void keyReleased(KeyEvent keyEvent){
	// keyRow is an array index, not a display row; an index outside the array is reset to the
	// first row.
	int ir=0;
	int i=0;
	boolean rm=false;
	if(keyRow < 0 || keyRow > (tree.length -1) ){
		keyRow=0;
	}
	switch(keyEvent.getKeyCode()){
		case KeyEvent.VK_SPACE:
			for(i=0;i<(tree.length);){
				if(i==keyRow){
					if(tree[i][2].length==1){
						tree[i][2]=new char[0];
					}
					else{
						if(tree[i][2].length==0){
							tree[i][2]=new char[1];
						}
					}
					if(hyperlinkListener!=null){
						try{
							hyperlinkListener.hyperlinkUpdate(new HyperlinkEvent(this,HyperlinkEvent.EventType.ACTIVATED,(new File(new String(tree[keyRow][4]))).toURL(),new String(this.cmd)));
						}
						catch(Exception e){}
					}
					break;
				}
				if(tree[i][3].length==1){
					ir=i;
					for(i=i+1;i<tree.length;){
						if(new String(tree[i][0]).startsWith(new String(tree[ir][0]))){
							i++;
						}
						else{
							break;
						}
					}
				}
				else{
					i++;
				}
			}
			repaint();
		break;
		case KeyEvent.VK_UP:
			ir=0;
			int pr=0;
			if(keyRow==0){
				break;
			}
			// pr remembers the last visible row passed, which becomes the new focus when keyRow is
			// reached.
			for(i=0;(i<tree.length)&&(!rm);){
				if(i==keyRow){
					rm=true;
					keyRow=pr;
					// With a hyperlink listener the focus also becomes the last activated item, so
					// painting italicises it.
					if(enablekeyboardcompatibitlity&&(hyperlinkListener!=null)){
						index=keyRow;
					}
					break;
				}
				pr=i;
				if(tree[i][3].length==1){
					ir=i;
					for(i=i+1;i<tree.length;){
						if(new String(tree[i][0]).startsWith(new String(tree[ir][0]))){
							i++;
						}
						else{
							break;
						}
					}
				}
				else{
					i++;
				}
			}
			repaint();
		break;
		case KeyEvent.VK_DOWN:
			ir=0;
			if(keyRow==(tree.length-1)){
				break;
			}
			// j turns 1 on the focused row. The index reached after skipping that row and any
			// hidden descendants becomes the new focus.
			for(int i1=0,j=0;(i1<tree.length)&&(!rm);){
				if(i1==keyRow){
					j=1;
				}
				if(tree[i1][3].length==1){
					ir=i1;
					for(i1=i1+1;i1<tree.length;){
						if(new String(tree[i1][0]).startsWith(new String(tree[ir][0]))){
							i1++;
						}
						else{
							break;
						}
					}
				}
				else{
					i1++;
				}
				if(j==0){
					continue;
				}
				else{
					keyRow=i1;
					if(enablekeyboardcompatibitlity&&(hyperlinkListener!=null)){
						index=keyRow;
					}
					rm=true;
					break;
				}

			}
			repaint();
		break;
	}
}
/**
 * Adds a node as a child to node at passed level.
 *@param level Level of the tree at which the node has to be added.
**/
public void addAt(int level){
	addAt(level,new char[0]);
}
/**
 * Adds a node as a child to node at passed level with the specified name.
 *@param level Level of the tree at which the node has to be added.
 *@param name The name that has to be given to node.
**/
public void addAt(int level,char[] name){
	char[][][] org;
	int current;
	int maxChild=0;
	int n=0;
	for(;n<tree.length;n++){
		// Reads the single character after "0." in each id as a number. A level above the largest
		// such value adds nothing.
		if(Integer.parseInt(new String(tree[n][0]).substring(2,3))>maxChild){
			maxChild=Integer.parseInt(new String(tree[n][0]).substring(2,3));
		}
	}
	if(level>maxChild){
		return;
	}
	// The new top-level row "0.(largest + 1)" goes after the rows of top-level nodes 0 to level.
	org=tree;
	tree=new char[org.length+1][5][0];
	for(n=0;n<org.length&&(Integer.parseInt(new String(org[n][0]).substring(2,3)))<=level;n++){
		tree[n]=org[n];
	}
	current=n;
	tree[current][1]=name;
	tree[current][0]=("0."+(maxChild+1)).toCharArray();
	tree[current][2]=new char[0];
	tree[current][3]=new char[2];
	tree[current][4]=new String(name).toCharArray();
	for(n=current+1;n<tree.length;n++){
		tree[n]=org[n-1];
	}
	resized();
}

/**
 * Gets the character of tree data.In the same format that was inputed to the constructor.
 *@return Array of character data corresponding to the tree.
 */
 public char[][][] getTree(){
	// Deep copy. Every row gets the column count of row 0, so the tree needs at least one row.
	char[][][] ftree = new char[tree.length][tree[0].length][0];
        for(int i =0;i<tree.length;i++){
		for(int j=0;j<tree[i].length;j++){
			ftree[i][j]=new char[tree[i][j].length];
		}
	}
	for(int i =0;i<tree.length;i++){
		for(int j=0;j<tree[i].length;j++){
                        for(int k=0;k<tree[i][j].length;k++){
                                     ftree[i][j][k]=tree[i][j][k];
                        }
                }
        }
        return(ftree);
}
/**
 * Returns a reference of the tree array.Any change to tree array by reference may cause components to set themselves to null.
 * Use any change using this method at own risk.
 *@return reference to the tree data,present in this component.
 */
 protected char[][][] getTreeByReference(){
	// Returns the live array; changes made through it are not laid out again until the layout is
	// next rebuilt.
	return tree;
}
/**
 * Generates tree node's names according to the passed character array.
 *@param imTree The array to be imported as 3d array.
**/
 public void setTree(char[][][] imTree){
	// Deep copy, row by row, so an empty imTree gives an empty tree.
	tree = new char[imTree.length][][];
        for(int i =0;i<imTree.length;i++){
		tree[i]=new char[imTree[i].length][];
		for(int j=0;j<imTree[i].length;j++){
			tree[i][j]=new char[imTree[i][j].length];
		}
	}
	for(int i =0;i<imTree.length;i++){
		for(int j=0;j<imTree[i].length;j++){
                        for(int k=0;k<imTree[i][j].length;k++){
                                     tree[i][j][k]=imTree[i][j][k];
                        }
                }
        }
	resized();
}
/**
 * Allows setting of tree array by reference. No check is done on the passed array.
 * Use this method at programmer's own risk.
 *@param imTree The array to be imported as 3d array.
 */
 protected void setTreeByReference(char[][][] imTree){
	this.tree = imTree;
        resized();
}
/**
 * Sets the Heading of the JUTree.
 *@param heading The heading to be set as String.
 */
 public void setHeading(String heading){
	this.heading=heading.toCharArray();
	// toCharArray never returns null, so the heading is always shown after this call; a null
	// heading throws before it.
	showheading=(this.heading != null);
}
/**
 * Gets the Heading of the JUTree.
 *@return The heading string.
 */
 public String getHeading(){
	return (new String(heading));
}
/**
 * Sets the name of the node specified by tree[node][1] index, however no sanity check is done in the element.
 *@param position Position of the node in tree whose name has to be set.
 *@param charname A character array that specifies the new name of the node.
**/
 public void setNameAt(int position,char[] charname){
        if(position<tree.length){
            tree[position][1]=charname;
        }
        else{
            tree[position][1]=null;
        }
}
/**
 * Looks up the name of the node specified by tree[node][1] index; the passed array is left unchanged.
 *@param position Position of the node in tree whose name has to be got.
 *@param charname A character array, not modified by this method.
**/
 public void getNameAt(int position,char[] charname){
        if(position<tree.length){
            char[] charname1=tree[position][1];
        }
        else{
            char[] charname2=null;
        }
}
/**Returns the paths of terminals relative to the root directory and filefilter specified.
 * @param filter The FileFilter to help eliminate files being added as terminal nodes.
 */
public String[] getTerminals(FileFilter filter){
	// The default terminals are names ending in .exe, .jar, .com or .class. Directories are
	// accepted so the search can descend into them.
	if(filter==null){
		filter=new FileFilter(){
			public boolean accept(File file){
				return (file.getName().endsWith(".exe")||file.getName().endsWith(".jar")||file.getName().endsWith(".com")||file.getName().endsWith(".class")||file.isDirectory());
			}
		};
	}
	// Counts first to size the array, then fills it in the same order. Both walk from root, which
	// must be set.
	String[] str=new String[getNodes(root,filter)];
	setNodes(root,filter,str,0);
	return str;
}
/**Returns the names of the Files at the nodes.
**/
	public String[] getNames(){
		String[] names= new String[tree.length];
		for(int i=0;i<tree.length;i++){
			// Column 4 is the absolute path for imported rows, not the display name in column 1.
			names[i]=new String(tree[i][4]);
		}
		return (names);
	}
/**Returns the characters of the entry specified at position in value tree[position] if position is within range.
 *@param position the index of row in the tree array whose entry is to be returned.
 *@return a reference to the entry of the tree array.
**/
public char[][] getEntryAt(int position){
	if(position<tree.length){
		// Returns the live row, not a copy, unlike getPropertyAt.
		return(tree[position]);
	}
	else{
		return null;
	}
}
/**Returns the characters of the entry specified at position and property values tree[position][property] if position is within range.
 *@param position the index of row in the tree array whose entry is to be returned.
 *@param property the index of column in the tree array whose entry is to be returned.
 *@return a copy of character array of the property of entry of the tree array.
**/
public char[] getPropertyAt(int position,int property){
	if(position<tree.length){
		char[] returning =new char[tree[position][property].length];
		for(int i=0;i<tree[position][property].length;i++){
			returning[i]=tree[position][property][i];
		}
		return(returning);
	}
	else{
		return(null);
	}
}
/**Sets the characters of the entry specified at position in value tree[position] if position is within range.
 *@param position the index of row in the tree array where the the character array to be put.
 *@param entry the character array value being set as entry to be set in the array.
**/
public void setEntryAt(int position,char[][] entry){
	if(position<tree.length){
		tree[position]=entry;
	}
	// The tick rules are applied after the change, with state 1, so ticks are not passed down.
	ticChange(position,1);
}

/**Sets the characters value the entry specified at position and property values tree[position][property] if position is within range.
 *@param position the index of row in the tree array where the the character array to be put.
 *@param property the index of column in the tree array where the the character array to be put.
 *@param value the character array value being set as entry to be set in the array.
**/
public void setPropertyAt(int position,int property,char[] value){
	if(position<tree.length){
		tree[position][property]=value;
	}
	ticChange(position,1);
}
/**
 * Returns the fileFilter used by the JUTree for importing child nodes from filesystem.
 *@return The file filter currently used by the tree.
 */
 public FileFilter getFileFilter(){
	return fileFilter;
}
/**
 * Sets the fileFilter used by the JUTree for importing child nodes from filesystem.
 *@param filter The file filter to be used by the tree.
 */
 public void setFileFilter(FileFilter filter){
	// A null filter leaves the current one in place.
	if(filter!=null){
		fileFilter=filter;
	}
}
/**
 * Set the HyperlinkListener to be notified when hyperlinks are activated.
 *@param listener The HyperlinkListener to be set.Replaces the previous listener.
 *@param command The String command value of the JUTree to be sent with generated event.
 */
 public void setHyperlinkListener(HyperlinkListener listener,String command){
	if(listener!=null){
		hyperlinkListener=listener;
	}
	// command must be non-null and becomes the description of every HyperlinkEvent. A null
	// listener keeps the previous one.
	cmd=command.toCharArray();
}
/**
 * Prints the Tree on the Standard Output.
 *<p>
 *This method will print the tree on the standard output.
 *</p>
 */
 public void printTree(){
	printTree(System.out);
}
/**
 * Sets the images being used by the JUTree.
 *@param images The array of images to be used where order is as follows\:<br/>
 *img[0]=directory closed image<br/>
 *img[1]=collapsed directory tree image<br/>
 *img[2]=expanded directory tree image<br/>
 *img[3]=directory opened image<br/>
 *img[4]=tick image<br/>
 *img[5]=unexpandable item image<br/>
 *If a image is Null its default image is used.
 */
 public void setImgs(ImageIcon[] images){
	if(images==null){
		closedIcon = new ImageIcon(JUTree.class.getResource("images/clo.gif"));
		collapsedIcon = new ImageIcon(JUTree.class.getResource("images/col.gif"));
		expandedIcon = new ImageIcon(JUTree.class.getResource("images/exp.gif"));
		openedIcon = new ImageIcon(JUTree.class.getResource("images/ope.gif"));
		tickIcon = new ImageIcon(JUTree.class.getResource("images/tic.gif"));
		unexpandableIcon = null;
	}
	else{
		if(images.length==6){
			if(images[0]!=null){
			closedIcon=images[0];
			}
			else{
				closedIcon = new ImageIcon(JUTree.class.getResource("images/clo.gif"));
			}
			if(images[1]!=null){
			collapsedIcon=images[1];
			}
			else{
				collapsedIcon = new ImageIcon(JUTree.class.getResource("images/col.gif"));
			}
			if(images[2]!=null){
			expandedIcon=images[2];
			}
			else{
				expandedIcon = new ImageIcon(JUTree.class.getResource("images/exp.gif"));
			}
			if(images[3]!=null){
			openedIcon=images[3];
			}
			else{
				openedIcon = new ImageIcon(JUTree.class.getResource("images/ope.gif"));
			}
			if(images[4]!=null){
			tickIcon=images[4];
			}
			else{
				tickIcon = new ImageIcon(JUTree.class.getResource("images/tic.gif"));
			}
			if(images[5]!=null){
			unexpandableIcon=images[5];
			}
			else{
				unexpandableIcon = null;
			}
		}
		else{
			throw(new ArrayIndexOutOfBoundsException("Length should be exactly equal to 6.\n"+"The order of images being :\n\t"+
			"img[0]=directory closed image\n\timg[1]=colapsed directory tree image\n\timg[2]=expanded directory tree image\n\t"+
			"img[3]=directory opened image\n\timg[4]=tick image\n\timg[5]=unexpandable item image\nIf at any index(0-5) image"+
			" == null default image will be used.\nSo you can change only the images you desire.\nOr pass entire array as null"+
			" to enable usage of default L&F independant images."));
		}
	}
}
/**
 * Prints the Tree on the passed PrintStream.
 *<p>
 *This method will print the tree on the given printstream.
 *</p>
 *@param s A PrintStream on this the tree will be printed.
**/
public void printTree(PrintStream s){
        for(int i=0;i<tree.length;i++){
                for(int j=0;j<tree[i].length;j++){
                        // The state columns print as 0 to 2 NUL characters, since only their
                        // length matters.
                        s.print(new String(tree[i][j])+ " ");
                }
                s.println();
        }
}
public void setFileView(FileView fileView){
	this.fileView=fileView;
	// Setting a FileView also turns on FileView icons; useFileView can switch them back off.
	this.fileViewEnabled=true;
}
public FileView getFileView(){
	return (this.fileView);
}
/** Enables or disables drawing the node icons with the FileView.
 * @param useFileView true to use FileView enabled drawing.
 */
public void useFileView(boolean useFileView){
	this.fileViewEnabled=useFileView;
}
/**
 * Constructs the tree and builds the specified dir as its root(Inserts root,its child and it s dir-child and traverses so on)
 *<p>
 * Generates tree,assuming hat no Dir contains itself or parent as its child with this dir as it s immediate parent.It also considers the still
 *deeper levels.
 *</p>
 *<br><em>Importing large directories may generate a heavy tree and slow your initial view down.
</em>
 *@param dir The directory with whose nodes the tree has to be hold with entire traversal.
**/
public void makeTree(File dir){
	this.root=dir;
	nextRow=0;
        // Rows are counted first so the array can be filled in one pass. fillNodes writes at
        // nextRow, which must start at 0.
        tree=new char[getDirs(dir)][5][0];
	// The root itself gets no row; its children get ids "0.0", "0.1" and so on, at depth 1.
	fillNodes(dir,"0");//the root is the 0th child of 0.
	// Reset so a later import starts writing at row 0 again.
	nextRow=0;
        resized();	//change the layout characteristics of the new tree;
}
/**Constructs the tree and builds the specified dir as its root(Inserts root,its child and it s dir-child and traverses so on)
 *<p>
 *in contrast to makeTree(File),accepts a fileFilter which can be used to selectively hide files from view.
 *</p>
 *@param dir The directory with whose nodes the tree has to be hold with entire traversal.
 *@param fileFilter The FileFilter which will be used to select the files shown in the tree.It will also be used to create branches.
**/
public void makeTree(File dir,FileFilter fileFilter){
	// The filter is stored before makeTree so the count and the fill use the same one.
	this.fileFilter=fileFilter;
	makeTree(dir);
}
/** This method will iterate and count the number of internal and external nodes.to be seen in the tree
 *<p>
 * This is a private recursive method which will count all the nodes accepted by the fileFilter.
 * It will start from the specified level and recures deeper into the tree.
 *</p>
 *@param dir The directory with whose nodes the tree has to be hold with entire traversal with nodes to be found and returned.
 *@return Using dir and fileFilter it returns the number of nodes present including the dir ones.
**/
private int getDirs(File dir){
	File[] dirs;
	// listFiles returns null when dir is not a directory or cannot be read; such a dir adds no
	// rows.
	dirs=dir.listFiles(fileFilter);
	int temp=0;
	if(dirs==null){
		return 0;
	}
	for(int i=0;i<dirs.length;i++){
		// Each accepted entry counts as one row, plus the rows of its own accepted entries when it
		// has any.
		if(dirs[i].listFiles(fileFilter)==null){
			temp++;
		}
		else{
			if(dirs[i].listFiles(fileFilter).length==0){
				temp++;
			}
			else{
				temp+=getDirs(dirs[i]);
				temp++;
			}
		}
	}
	return temp;
}
/** This method will fill the internal and external nodes to be seen in the tree.
 *<p>
 *This is a private recursive method which will fill all the nodes' tree[nextRow] with required data.
 * Constructing all the characteristics common to nodes like,their names,links and expanded or not.
 *</p>
 *<p>
 *It will recure from the level 0 and fill all the nodes till the deepest level specified by the dirs hierarchy.<br/>
 *</p>
 *@param dir The directory with whose nodes the tree has to be hold with entire traversal.Filled to tree.
 *@param prev The previous fragment of the hierachy.
**/
private void fillNodes(File dir,String prev){
	File[] dirs;
	dirs=dir.listFiles(fileFilter);
	if(dirs==null){
		return;
	}
	for(int i=0;i<dirs.length;i++){
		// Child i of the node with id prev gets id prev.i, so its depth is one more than prev's.
		tree[nextRow][0]=(prev+"."+i).toCharArray();
		tree[nextRow][1]=dirs[i].getName().toCharArray();
		// The constructor's state picks the tick column length: 0, 1 or 2 for TICKED, NOT_TICKED
		// and CANNOT_BE_TICKED.
		if(ticked==TICKED){
			tree[nextRow][2]=new char[0];
		}
		else if(ticked==NOT_TICKED){
			tree[nextRow][2]=new char[1];
		}
		else{
			tree[nextRow][2]=new char[2];
		}
		tree[nextRow][4]=dirs[i].getAbsolutePath().toCharArray();
		// nextRow now points past this row. nextRow-1 refers to it below, and the recursion writes
		// the children right after it.
		nextRow++;
		// Plain files and empty or unreadable entries cannot expand. Only entries with accepted
		// children recurse and get the expanded or collapsed flag.
		if(dirs[i].listFiles(fileFilter)!=null){
			if(dirs[i].listFiles(fileFilter).length==0){
				if(nextRow-1<(tree.length)){
					tree[nextRow-1][3]=new char[2];
				}
			}
			else{
				if(expanded){
					tree[nextRow-1][3]=new char[0];
				}
				else{
					tree[nextRow-1][3]=new char[1];
				}
				fillNodes(dirs[i],prev+"."+i);
			}
		}
		else{
			tree[nextRow-1][3]=new char[2];
		}
	}
}
/** This method will iterate and count the number of leafs to be seen in the tree.
 *<p>
 *This is a private recursive method which will count all the leafs inside the dir passed.
 *The fileFilter will decide which files to hide and which to show.
 *</p>
 *@param dir The directory with whose leaf nodes will be counted.
 *@param fileFilter The FileFilter which will be used to check for the files that are terminals.
 *@return The no of leafs constructed with dir as its root parent.
**/
private int getNodes(File dir,FileFilter fileFilter){
	File[] files;
	files=dir.listFiles(fileFilter);
	int temp=0;
	if(files==null){
		return 0;
	}
	for(int i=0;i<files.length;i++){
		// Directories recurse without being counted, so an empty directory adds nothing. Only
		// entries whose listFiles is null count as terminals.
		if(files[i].listFiles(fileFilter)==null){
			temp++;
		}
		else{
			temp+=getNodes(files[i],fileFilter);
		}
	}
	return temp;
}
/** This method fills the array with the paths of all leafs relative to the root.
 *<p>
 *This is a private recursive method which fills all the leaf's path with respect to the root.
 *The fileFilter will decide which files to hide and which to show.
 *</p>
 *@param dir The directory with whose leaf nodes will be found and resturned except dirs/files rejected by fileFilter.
 *@param fileFilter The FileFilter which will be used to check for the files that are terminals.
 *@param arry The array to be filled.
 *@param state The next free position in arry.
 *@return The next free position in arry.
**/
private int setNodes(File dir,FileFilter fileFilter,String[] arry,int state){
	File[] files;
	files=dir.listFiles(fileFilter);
	if(files==null){
		return 0;
	}
	for(int i=0;i<files.length;i++){
		if(files[i].listFiles(fileFilter)==null){
			// Strips the root path prefix, e.g. root "/a" and file "/a/b/c.jar" give "/b/c.jar".
			arry[state]=files[i].getAbsolutePath().substring(((root.getAbsolutePath()).length()));
			state++;
		}
		else{
			state=setNodes(files[i],fileFilter,arry,state);
		}
	}
	return (state);
}
/**
 * Calculates nesting of levels,usefull in getting depth of node.
 */
private int depth(char[] temp_table){
	// "0.3.1" has two dots and so depth 2.
	int count=0;
        for(int k1=0;k1<temp_table.length;k1++ ){
	       if(temp_table[k1]=='.'){
		       count++;
	       }
        }
	return count;
}
/**
 * Ticks the node of the tree and changes its and children's tick character array to new char[0] or new char[1].
 */
private void ticChange(int index,int state){
	// Clicks pass state 0 and the setters pass 1. A row that is not ticked sets its descendant
	// rows, other than index, to not ticked. With state 0, a row at index whose tick column is not
	// length 1 passes the ticked state to every descendant.
	for(int i=0;(i<tree.length);i++ ){
		if(tree[i][2].length==1){
			int j=i+1;
			if(i==index){
				if(tree[i][2].length==0){
					tree[i][2]=new char[0];
					return;
				}
			}
			for(;(j<tree.length)&&new String(tree[j][0]).startsWith(new String(tree[i][0]));j++){
				if(j!=index){
					tree[j][2]=new char[1];
				}
				else if(tree[j][2].length==0){
					tree[i][2]=new char[0];
					int k1=depth(tree[j][0])-depth(tree[i][0]);
					for(int k2=0;k2<k1;k2++){
						ticChange(j,1);
					}
					return;
				}
			}
			i=j-1;
		}
		else{
			if(i==index&&state==0){
				int j;
				for(j=i+1;(j<tree.length)&&new String(tree[j][0]).startsWith(new String(tree[i][0]));j++){
					tree[j][2]=new char[0];
				}
				i=j-1;
			}
		}
	}
}
/**
 * Called when the tree has to be adjusted and painted again.
 *<p>
 *Re-evaluates the width and the number of visible rows of the tree so that it is seen properly and the width fits the tree names.
 *</p>
 */
 private void resized(){
	int tmp=0;
	// tmp counts displayed rows, skipping collapsed subtrees the same way painting does.
	for(int i=0,ir=0;i<tree.length;tmp++){
		if(i>=tree.length){
			break;
		}
		// The width estimate allows two indent steps plus 7 px per character; depth 1 with a
		// 10-character name needs 57+70=127 px. maxWidth is only raised here, never lowered.
		if(((depth(tree[i][0])+2)*19)+((tree[i][1].length)*7)>maxWidth){
			maxWidth=((depth(tree[i][0])+2)*19)+((tree[i][1].length)*7);
		}
		if(tree[i][3].length==1){
			ir=i;
			for(;i<tree.length;){
				if(new String(tree[i][0]).startsWith(new String(tree[ir][0]))){
					i++;
				}
				else{
					break;
				}
			}
		}
		else{
			i++;
		}
	}
	// The heading gets 9 px per character because it is drawn bold and 4 points larger.
	if(this.heading!=null&&(this.heading.length*9)>maxWidth){
		maxWidth=this.heading.length*9;
	}
	visibleRows=tmp;
	// revalidate makes the parent layout ask getPreferredSize again with the new row count.
	revalidate();
	repaint();
}
}
