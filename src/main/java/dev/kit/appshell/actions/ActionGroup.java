package dev.kit.appshell.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * A named group of actions and nested groups, shown in menus either inline
 * or, when it is a popup group, as a submenu.
 */
public class ActionGroup {
  protected String name;

  protected boolean popup;

  /** Actions and nested ActionGroups, in order of addition */
  protected List items = new ArrayList();

  /**
   * Creates a new ActionGroup object
   *
   * @param name the name shown for the group
   */
  public ActionGroup(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean isPopup() {
    return popup;
  }

  /**
   * Sets whether the group is shown as a submenu.
   *
   * @param popup true for a submenu, false to show the items inline
   */
  public void setPopup(boolean popup) {
    this.popup = popup;
  }

  public void addAction(Action action) {
    items.add(action);
  }

  public void addGroup(ActionGroup group) {
    items.add(group);
  }

  /**
   * Returns the actions and nested groups of this group.
   *
   * @return List of Action and ActionGroup
   */
  public List getItems() {
    return items;
  }
}
