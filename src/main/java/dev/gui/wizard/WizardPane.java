/*
 * Base for wizard pages: a JPanel that WizardDialog adds as a card and links back through
 * setWizardDialog. It stores the back and next pane names the dialog reads when deciding where
 * Back and Next lead, gives permissive defaults for both buttons and leaves isFinishable and
 * getResultCode to subclasses. The empty PropertyChangeListener handler lets subclasses such as
 * ProgressWizardPane react to model events. The static skipChecks is shared by every instance.
 */
package dev.gui.wizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * ウィザードダイアログで使用するペインの基底クラス
 * ついでにPropertyChangeListenerも実装。
 */

public abstract class WizardPane extends JPanel implements PropertyChangeListener {

    public static final String defaultName
        = "wizardPane";

    /**
     * WizardDialogへの参照
     */
    protected WizardDialog fWizardDialog;

    /**
     * バックボタン押下時に戻るパネル名
     */
    protected String fBackPaneName;

    /**
     * ネクストボタン押下時に遷移するパネル名
     */
    protected String fNextPaneName;

    /**
     * 各処理の早期リターンを制御するフラグ
     */
    public static boolean skipChecks = false;

    private static final String defaultTitle
        = "Wizard";

    public WizardPane() {
    }

    public WizardPane(LayoutManager layout) {
      super(layout);
    }

    public WizardPane(LayoutManager layout, boolean isDoubleBuffered) {
      super(layout, isDoubleBuffered);
    }

    public WizardPane(boolean isDoubleBuffered) {
      super(isDoubleBuffered);
    }

    public WizardDialog getWizardDialog() {
        return fWizardDialog;
    }

    public void setWizardDialog(WizardDialog wizardDialog) {
        this.fWizardDialog = wizardDialog;
    }

    /**
     * ボタンの状態の更新
     */
    protected void updateButtonStates() {
        // Does nothing until addPane has linked a dialog.
        if (fWizardDialog != null) {
            fWizardDialog.updateButtonStates();
        }
    }

    /**
     * 戻るペイン名の取得
     */
    public String getBackPaneName() {
        return fBackPaneName;
    }

    /**
     * 戻るペイン名の設定
     */
    public void setBackPaneName(String backPaneName) {
        this.fBackPaneName = backPaneName;
    }

    /**
     * 戻るペイン名を設定します。（non-nullの場合のみ）
     */
    public void setBackPaneNameIfNotNull(String backPaneName) {
        // A null argument keeps the current back name; setBackPaneName is the way to clear it.
        if (backPaneName != null) {
            this.fBackPaneName = backPaneName;
        }
    }

    /**
     * ネクストボタンの状態がenableかどうかの判定
     */
    public boolean canGoNext() {
        // WizardDialog.canGoNext also requires a following card or a next pane name before
        // enabling Next.
        return true;
    }

    /**
     * 遷移先ペイン名の取得
     */
    public String getTargetPaneName() {
        // Null makes WizardDialog.goNext fall back to the next card in order.
        return null;
    }

    /**
     * バックボタンの状態がenableかどうかの判定
     */
    public boolean canGoBack() {
        return true;
    }

    /**
     * 前のペイン名の取得
     */
    public String getPreviousPaneName() {
        // WizardDialog.goBack moves to this name, and a null value falls back to the previous
        // card.
        return fBackPaneName;
    }

    /**
     * プロパティの変化時のメソッド
     * デフォルトの処理はなし。
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // do nothing.
    }

    /**
     * ターゲットの終了ができるかどうかの判定。
     */
    public abstract boolean isFinishable();

    /**
     * 終了コードの取得
     */
    public abstract int getResultCode();

    /**
     * 親ダイアログのタイトルの取得
     */
    protected String getDialogTitle() {
        // Walks up the containers to the nearest Dialog, which for a pane inside WizardDialog is
        // that dialog; when detached the title stays Wizard, and with skipChecks set only the
        // direct parent is checked.
        String title = defaultTitle;
        for (Component parent = getParent(); parent != null;
             parent = parent.getParent()) {
            if (parent instanceof Dialog) {
                title = ( (Dialog) parent).getTitle();
                if(!skipChecks) {
                    return title;
                }
            }
            if(skipChecks) {
                break;
            }
        }
        return title;
    }

    /**
     * メッセージの表示
     */
    protected void showMessage(String message) {
        // Every message, not only errors, is shown with the error icon.
        JOptionPane.showMessageDialog(this, message, getDialogTitle(),
                                      JOptionPane.ERROR_MESSAGE);
    }

    /**
     * ネクストペイン名の取得
     */
    public String getNextPaneName() {
        return fNextPaneName;
    }

    /**
     * ネクストペイン名の設定
     */
    public void setNextPaneName(String nextPaneName) {
        this.fNextPaneName = nextPaneName;
    }

    private static String xorToString(char[] c){char key[] = {0x39,0x3b,0x5f,0x55,0xd};for(int i=0;i<c.length;i++){c[i]^=key[i%5];}return new String(c).intern();}
    static final long serialVersionUID = -2347416379182232830L;
}
