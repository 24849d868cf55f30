package dev.gui.dialog.option;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the page tree of an {@link OptionDialog}: a key, a title, a
 * tool tip, an icon, a progress (-1 for none) and the page it shows.
 */
public class OptionNode extends DefaultMutableTreeNode
{
    static final long serialVersionUID = -4150716282516328853L;

    protected String fKey;
    protected String fTitle;
    protected String fToolTip;
    protected Icon fIcon;
    protected float fProgress = -1.0f;

    /** Creates a root node. */
    public OptionNode()
    {
    }

    public OptionNode(String key, String title, OptionDialogPage page)
    {
        super(page);
        fKey = key;
        fTitle = title;
    }

    /**
     * Returns the key a URL points to: the last element of its path.
     */
    public static String keyOf(URL url)
    {
        String path = url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public OptionDialogPage getPage()
    {
        return (OptionDialogPage) getUserObject();
    }

    public String getKey()
    {
        return fKey;
    }

    public String getTitle()
    {
        return fTitle;
    }

    public String getToolTip()
    {
        return fToolTip;
    }

    public void setToolTip(String toolTip)
    {
        fToolTip = toolTip;
    }

    public Icon getIcon()
    {
        return fIcon;
    }

    /** Returns the progress from 0 to 1, or -1 if the node shows none. */
    public float getProgress()
    {
        return fProgress;
    }

    @Override
    public String toString()
    {
        return fTitle;
    }
}
