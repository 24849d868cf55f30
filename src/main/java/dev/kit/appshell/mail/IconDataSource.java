package dev.kit.appshell.mail;

import javax.activation.DataSource;
import javax.swing.Icon;

/**
 * A data source with an associated icon.
 */
public interface IconDataSource extends DataSource {

    /**
     * Get icon.
     *
     * @return Associated icon.
     */
    Icon getIcon();

}
