package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.gui.app.audit.AuditRule;
import com.jp.protection.gui.app.audit.Auditor;
import com.jp.protection.priv.products.Product;

import dev.gui.dialog.option.OptionDialogPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Page of the product dialog that turns the audit rules of the product on
 * and off.
 */
public class AuditRulesPage extends OptionDialogPage {

    /** The rules a product is audited by. */
    List rules = new ArrayList();
    /** The rules turned on while the page is shown. */
    Auditor auditor = new Auditor(Collections.EMPTY_SET);
    protected Product product;
    AuditRuleTableModel tableModel = new AuditRuleTableModel(this);
    JLabel lblRules = new JLabel();
    JScrollPane scrRules = new JScrollPane();
    JTable tblRules = new JTable();

    public AuditRulesPage() {
        rules.add(new AuditRule("company", "Company", "The product names its company."));
        rules.add(new AuditRule("copyright", "Copyright", "The product has a copyright notice."));
        rules.add(new AuditRule("editions", "Editions", "The product has at least one edition."));
        rules.add(new AuditRule("features", "Features", "The product has at least one feature."));
        rules.add(new AuditRule("licenseFile", "Licence file", "The product names its licence file."));
        rules.add(new AuditRule("links", "Links", "The product has links to its home page or shop."));
        try {
            initLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initLayout() throws Exception {
        this.setPreferredSize(new Dimension(400, 400));
        this.setLayout(new BorderLayout(0, 5));
        lblRules.setText("Rules the product is audited by:");
        tblRules.setModel(tableModel);
        tblRules.getColumnModel().getColumn(0).setMaxWidth(40);
        tblRules.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        scrRules.getViewport().add(tblRules);
        this.add(lblRules, BorderLayout.NORTH);
        this.add(scrRules, BorderLayout.CENTER);
    }

    @Override
    public void select(Object data) {
        product = (Product) data;
        auditor = new Auditor(product.getDisabledAuditRules());
        tableModel.fireTableDataChanged();
    }

    @Override
    public void deselect(Object data) {
        if (tblRules.isEditing()) {
            tblRules.getCellEditor().stopCellEditing();
        }
        product.getDisabledAuditRules().clear();
        product.getDisabledAuditRules().addAll(auditor.getDisabledAuditRules());
    }
}
