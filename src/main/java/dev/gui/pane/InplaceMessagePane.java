package dev.gui.pane;

import dev.util.collections.BoundList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Shows messages in place, one at a time: the icon of the message type and
 * the text, wrapped within the maximum width. With several messages, chevron
 * buttons step through them. Messages are {@link MessageInfo}s in a bound
 * list; the pane follows the changes of the list.
 */
public class InplaceMessagePane extends JPanel implements ActionListener {

    protected BoundList fMessageInfos = new BoundList();

    protected MessageInfo fCurrentMessageInfo;

    protected int fMaxWidth = -1;

    protected int fMaxHeight = -1;

    protected boolean fIconVisible = true;

    JLabel lblIcon = new JLabel();
    JTextArea txtMessage = new JTextArea();
    JPanel pnlNavigation = new JPanel();
    JButton btnPrevious = new JButton();
    JButton btnNext = new JButton();

    static final long serialVersionUID = 3357404633287307712L;

    public InplaceMessagePane() {
        try {
            initLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        fMessageInfos.addContainerListener(new MessageListListener(this));
        refreshState();
    }

    private void initLayout() throws Exception {
        setOpaque(false);
        setLayout(new BorderLayout(5, 0));
        lblIcon.setVerticalAlignment(SwingConstants.TOP);
        txtMessage.setEditable(false);
        txtMessage.setOpaque(false);
        txtMessage.setWrapStyleWord(true);
        txtMessage.setFont(UIManager.getFont("Label.font"));
        txtMessage.setBorder(null);
        initButton(btnPrevious, new LeftChevronIcon(false, false), new LeftChevronIcon(true, false),
                new LeftChevronIcon(false, true));
        initButton(btnNext, new RightChevronIcon(false, false), new RightChevronIcon(true, false),
                new RightChevronIcon(false, true));
        pnlNavigation.setOpaque(false);
        pnlNavigation.setLayout(new BorderLayout());
        pnlNavigation.add(btnPrevious, BorderLayout.WEST);
        pnlNavigation.add(btnNext, BorderLayout.EAST);
        add(lblIcon, BorderLayout.WEST);
        add(txtMessage, BorderLayout.CENTER);
        add(pnlNavigation, BorderLayout.EAST);
    }

    private void initButton(JButton button, Icon icon, Icon rolloverIcon, Icon disabledIcon) {
        button.setIcon(icon);
        button.setRolloverIcon(rolloverIcon);
        button.setDisabledIcon(disabledIcon);
        button.setRolloverEnabled(true);
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setContentAreaFilled(false);
        button.setFocusable(false);
        button.addActionListener(this);
    }

    /** Replaces the messages by one information message, or none for null. */
    public void setMessage(String message) {
        fMessageInfos.clear();
        if (message != null)
            fMessageInfos.add(new MessageInfo(message, JOptionPane.INFORMATION_MESSAGE));
    }

    public void setCurrentMessageInfo(MessageInfo messageInfo) {
        fCurrentMessageInfo = messageInfo;
        refreshState();
    }

    public void setMaxWidth(int maxWidth) {
        fMaxWidth = maxWidth;
        refreshState();
    }

    public void setMaxHeight(int maxHeight) {
        fMaxHeight = maxHeight;
        refreshState();
    }

    public void setIconVisible(boolean iconVisible) {
        fIconVisible = iconVisible;
        refreshState();
    }

    /** Returns the icon of a message type (a JOptionPane message type). */
    protected Icon getIcon(int type) {
        switch (type) {
            case JOptionPane.ERROR_MESSAGE:
                return UIManager.getIcon("OptionPane.errorIcon");
            case JOptionPane.INFORMATION_MESSAGE:
                return UIManager.getIcon("OptionPane.informationIcon");
            case JOptionPane.WARNING_MESSAGE:
                return UIManager.getIcon("OptionPane.warningIcon");
            case JOptionPane.QUESTION_MESSAGE:
                return UIManager.getIcon("OptionPane.questionIcon");
            default:
                return null;
        }
    }

    /** Shows the current message and enables the navigation. */
    protected void refreshState() {
        MessageInfo info = fCurrentMessageInfo;
        txtMessage.setText(info != null ? info.getName() : null);
        lblIcon.setIcon(info != null ? getIcon(info.getType()) : null);
        lblIcon.setVisible(fIconVisible && lblIcon.getIcon() != null);
        int index = fMessageInfos.indexOf(info);
        pnlNavigation.setVisible(fMessageInfos.size() > 1);
        btnPrevious.setEnabled(index > 0);
        btnNext.setEnabled(index != -1 && index < fMessageInfos.size() - 1);
        txtMessage.setLineWrap(fMaxWidth > 0);
        if (fMaxWidth > 0) {
            // give the text area the width left within the maximum, so that it wraps
            Insets insets = getInsets();
            int width = fMaxWidth - insets.left - insets.right;
            if (lblIcon.isVisible())
                width -= lblIcon.getPreferredSize().width + 5;
            if (pnlNavigation.isVisible())
                width -= pnlNavigation.getPreferredSize().width + 5;
            txtMessage.setSize(Math.max(width, 1), Short.MAX_VALUE);
        }
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (fMaxWidth > 0 && size.width > fMaxWidth)
            size.width = fMaxWidth;
        if (fMaxHeight > 0 && size.height > fMaxHeight)
            size.height = fMaxHeight;
        return size;
    }

    /** Steps to the previous or next message. */
    public void actionPerformed(ActionEvent e) {
        int index = fMessageInfos.indexOf(fCurrentMessageInfo);
        if (e.getSource() == btnPrevious && index > 0)
            setCurrentMessageInfo((MessageInfo) fMessageInfos.get(index - 1));
        else if (e.getSource() == btnNext && index != -1 && index < fMessageInfos.size() - 1)
            setCurrentMessageInfo((MessageInfo) fMessageInfos.get(index + 1));
    }
}
