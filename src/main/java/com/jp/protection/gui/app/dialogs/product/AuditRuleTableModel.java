/*
 * Presents the rules of an `AuditRulesPage` in a table with two columns. The first is an editable
 * check box showing whether the owner's auditor has the rule enabled. The second is read-only text
 * joining the rule's name and description. Rows are read from `owner.rules` by index, and edits go
 * straight to `owner.auditor` keyed by the rule's key, so the model keeps no state of its own.
 */
package com.jp.protection.gui.app.dialogs.product;

import com.jp.protection.gui.app.audit.AuditRule;

import javax.swing.table.AbstractTableModel;

class AuditRuleTableModel extends AbstractTableModel {

    final AuditRulesPage owner;
    /**
     * Index 0 is the separator used in the rule text, and 1 and 2 are the column headers.
     */
    private static final String[] labels = { " - ", "On", "Rule" };

    AuditRuleTableModel(AuditRulesPage owner) {
        this.owner = owner;
    }

    @Override
    public int getColumnCount() {
        // Only two columns exist, so `labels` has one more entry than there are headers.
        return 2;
    }

    @Override
    public int getRowCount() {
        return this.owner.rules.size();
    }

    /**
     * Row indexes follow the order of `owner.rules`, and any column other than 0 or 1 yields null.
     */
    @Override
    public Object getValueAt(int row, int col) {
        Object val = null;
        AuditRule rule = (AuditRule) this.owner.rules.get(row);
        switch (col) {
        case 0:
            val = this.owner.auditor.isAuditRuleEnabled(rule.getKey()) ? Boolean.TRUE : Boolean.FALSE;
            break;

        case 1:
            // A rule named "A" with description "B" shows as "A - B".
            val = rule.getName() + labels[0] + rule.getDescription();
            break;
        }
        return val;
    }

    @Override
    public void setValueAt(Object val, int row, int col) {
        switch (col) {
        case 0:
            AuditRule rule = (AuditRule) this.owner.rules.get(row);
            // Any value other than `Boolean.TRUE`, null included, disables the rule.
            this.owner.auditor.setAuditRuleEnabled(rule.getKey(), Boolean.TRUE.equals(val));
            break;
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return col == 0;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Reporting `Boolean` for column 0 makes `JTable` use its check box renderer and editor
        // there.
        return (columnIndex == 0) ? Boolean.class : super.getColumnClass(columnIndex);
    }

    @Override
    public String getColumnName(int columnIndex) {
        // Returns null for any index outside the two columns.
        String name = null;
        switch (columnIndex) {
        case 0:
            name = labels[1];
            break;
        case 1:
            name = labels[2];
            break;
        }
        return name;
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0, mask = 0; length > i; i++) {
            switch (i % 5) {
            case 0:
                mask = 97;
                break;

            case 1:
                mask = 5;
                break;

            case 2:
                mask = 113;
                break;

            case 3:
                mask = 105;
                break;

            default:
                mask = 119;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }
}
