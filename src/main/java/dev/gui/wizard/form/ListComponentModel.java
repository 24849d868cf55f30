package dev.gui.wizard.form;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * A list model for rendering the labels of a list component.
 *
 * @see dev.gui.wizard.form.ListComponent
 */
class ListComponentModel implements ListModel {
  /**
   * The owner component
   */
  final ListComponent owner;
  
  /**
   * Create a model on the items in the specified list component.
   * @param owner the list component to model after
   */
  ListComponentModel(ListComponent owner) {
    this.owner = owner;
  }

  /**
   * @return the number of elements in this list
   */
  public int getSize() {
    return owner.labels != null ? owner.labels.length : 0;
  }

  /**
   * Get the element at the specified index
   *
   * @param index the index to retrieve
   * @return the element at the specified index
   */
  public Object getElementAt(int index) {
    return owner.labels != null ? owner.labels[index] : null;
  }

  /**
   * Add a listener to this model
   *
   * @param l the listener to add
   */
  public void addListDataListener(ListDataListener l) { }

  /**
   * Remove a listener from this model
   *
   * @param l the listener to remove
   */
  public void removeListDataListener(ListDataListener l) { }
}
