package dev.gui.dialog.option;

import dev.gui.pane.HeaderPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A modal dialog with a tree of {@link OptionDialogPage}s at the left and the
 * page of the selected node at the right, with OK and Cancel buttons. A
 * search field above the tree lists the nodes whose pages contain the typed
 * text.<br>
 * <br>
 * The pages edit one object, set with {@link #setData(Object)}: a page gets
 * <code>select(data)</code> the first time it is shown, and every shown page
 * gets <code>deselect(data)</code> and <code>onApply()</code> when OK is
 * pressed and all of them can be applied. A page is left only if its
 * <code>canClose()</code> allows it.
 */
public class OptionDialog extends JDialog implements ActionListener
{
    static final long serialVersionUID = -3052245637286418231L;

    private static final String TREE_CARD = "tree";
    private static final String FOUND_CARD = "found";

    protected OptionNode fRootNode = new OptionNode();
    protected DefaultTreeModel fTreeModel = new DefaultTreeModel(fRootNode);
    protected OptionNode fSelectedNode;
    protected Object fData;
    /** The pages shown since the dialog was opened. */
    protected List fShownPages = new ArrayList();
    protected boolean fApproved;

    JPanel pnlNavigation = new JPanel();
    JTextField edtSearch = new JTextField();
    CardLayout cardLayout = new CardLayout();
    JPanel pnlCards = new JPanel();
    OptionTreePanel pnlTree = new OptionTreePanel(this, fTreeModel);
    OptionListView lstFound = new OptionListView(this);
    JScrollPane scrFound = new JScrollPane();
    JPanel pnlContent = new JPanel();
    HeaderPane pnlHeader = new HeaderPane();
    JPanel pnlPage = new JPanel();
    JPanel pnlButtons = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();

    public OptionDialog(Frame owner, String title)
    {
        super(owner, title, true);
        try {
            initLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initLayout() throws Exception
    {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pnlNavigation.setLayout(new BorderLayout(0, 5));
        pnlNavigation.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
        pnlNavigation.setPreferredSize(new Dimension(180, 300));
        edtSearch.getDocument().addDocumentListener(new DocumentChangeListener(this));
        edtSearch.setToolTipText("Find the pages that contain the text");
        pnlCards.setLayout(cardLayout);
        scrFound.getViewport().add(lstFound);
        pnlCards.add(pnlTree, TREE_CARD);
        pnlCards.add(scrFound, FOUND_CARD);
        pnlNavigation.add(edtSearch, BorderLayout.NORTH);
        pnlNavigation.add(pnlCards, BorderLayout.CENTER);

        pnlContent.setLayout(new BorderLayout(0, 5));
        pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        pnlPage.setLayout(new BorderLayout());
        pnlContent.add(pnlHeader, BorderLayout.NORTH);
        pnlContent.add(pnlPage, BorderLayout.CENTER);

        btnOk.setText("OK");
        btnOk.addActionListener(this);
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(this);
        pnlButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 10));
        pnlButtons.add(btnOk);
        pnlButtons.add(btnCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlNavigation, BorderLayout.WEST);
        getContentPane().add(pnlContent, BorderLayout.CENTER);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(btnOk);
        getRootPane().registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Adds a page under the parent node (the root for null) and returns its node.
     */
    public OptionNode addPage(OptionNode parent, String key, String title, OptionDialogPage page)
    {
        OptionNode node = new OptionNode(key, title, page);
        OptionNode parentNode = (parent != null) ? parent : fRootNode;
        fTreeModel.insertNodeInto(node, parentNode, parentNode.getChildCount());
        pnlTree.tree.expandPath(new TreePath(parentNode.getPath()));
        return node;
    }

    public void setData(Object data)
    {
        fData = data;
    }

    public OptionNode getSelectedNode()
    {
        return fSelectedNode;
    }

    /**
     * Shows the page of the node, if the current page can be closed.
     */
    public void selectNode(OptionNode node)
    {
        if (node == fSelectedNode)
            return;
        OptionDialogPage oldPage = (fSelectedNode != null) ? fSelectedNode.getPage() : null;
        if (oldPage != null) {
            if (!oldPage.canClose())
                return;
            oldPage.onClose();
        }
        fSelectedNode = node;
        pnlPage.removeAll();
        if (node != null) {
            OptionDialogPage page = node.getPage();
            if (page != null) {
                pnlPage.add(page, BorderLayout.CENTER);
                if (!fShownPages.contains(page)) {
                    fShownPages.add(page);
                    page.select(fData);
                }
            }
            pnlHeader.setHeaderTitle(node.getTitle());
            pnlHeader.setDescription(node.getToolTip());
            pnlTree.setSelectedTreeNode(node);
        }
        pnlPage.revalidate();
        pnlPage.repaint();
    }

    /**
     * Shows the dialog with the page of the selected node, or of the first
     * node.
     * @return true if the dialog was closed with OK
     */
    public boolean showDialog()
    {
        OptionNode node = fSelectedNode;
        if (node == null && fRootNode.getChildCount() > 0)
            node = (OptionNode) fRootNode.getFirstChild();
        fSelectedNode = null;
        fShownPages.clear();
        fApproved = false;
        selectNode(node);
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        return fApproved;
    }

    /** Lists the nodes whose title or page texts contain the search text. */
    void onDocumentChanged()
    {
        String text = edtSearch.getText().trim().toLowerCase();
        if (text.length() == 0) {
            cardLayout.show(pnlCards, TREE_CARD);
            return;
        }
        List found = new ArrayList();
        for (Enumeration e = fRootNode.preorderEnumeration(); e.hasMoreElements();) {
            OptionNode node = (OptionNode) e.nextElement();
            if (node != fRootNode && matches(node, text))
                found.add(node);
        }
        lstFound.setNodes(found);
        cardLayout.show(pnlCards, FOUND_CARD);
    }

    protected boolean matches(OptionNode node, String text)
    {
        if (node.getTitle() != null && node.getTitle().toLowerCase().indexOf(text) != -1)
            return true;
        if (node.getPage() != null) {
            String[] texts = node.getPage().getTexts();
            for (int i = 0; i < texts.length; i++) {
                if (texts[i].toLowerCase().indexOf(text) != -1)
                    return true;
            }
        }
        return false;
    }

    protected OptionNode findNode(OptionDialogPage page)
    {
        for (Enumeration e = fRootNode.preorderEnumeration(); e.hasMoreElements();) {
            OptionNode node = (OptionNode) e.nextElement();
            if (node.getPage() == page)
                return node;
        }
        return null;
    }

    /**
     * Applies the shown pages and closes the dialog, unless the current page
     * cannot be closed or a page is not valid; that page is shown then.
     */
    protected void onOk()
    {
        OptionDialogPage current = (fSelectedNode != null) ? fSelectedNode.getPage() : null;
        if (current != null && !current.canClose())
            return;
        for (int i = 0; i < fShownPages.size(); i++) {
            OptionDialogPage page = (OptionDialogPage) fShownPages.get(i);
            if (!page.isPageValid() || !page.canApply()) {
                selectNode(findNode(page));
                return;
            }
        }
        for (int i = 0; i < fShownPages.size(); i++) {
            OptionDialogPage page = (OptionDialogPage) fShownPages.get(i);
            page.deselect(fData);
            page.onApply();
        }
        if (current != null)
            current.onClose();
        fApproved = true;
        dispose();
    }

    protected void onCancel()
    {
        if (fSelectedNode != null && fSelectedNode.getPage() != null)
            fSelectedNode.getPage().onClose();
        fApproved = false;
        dispose();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == btnOk)
            onOk();
        else
            onCancel();
    }

    @Override
    protected void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            onCancel();
    }

    /**
     * Shows a warning message with the title of the dialog the component is in.
     */
    public static void showMessage(Component c, String message)
    {
        Window w = (c != null) ? SwingUtilities.getWindowAncestor(c) : null;
        String title = (w instanceof Dialog) ? ((Dialog) w).getTitle()
                : UIManager.getString("OptionPane.messageDialogTitle");
        JOptionPane.showMessageDialog(c, message, title, JOptionPane.WARNING_MESSAGE);
    }
}
