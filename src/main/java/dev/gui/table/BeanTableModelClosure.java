package dev.gui.table;

import dev.util.collections.BoundList;

import java.util.Collection;
import java.util.List;

/**
 * The bean list of a BeanTableModel: refuses beans and lists of beans that
 * the model does not accept.
 */
class BeanTableModelClosure extends BoundList {
	final BeanTableModel model;

	static final long serialVersionUID = 2458961374216640918L;

	BeanTableModelClosure(BeanTableModel model, List list) {
		super(list);
		this.model = model;
	}

	@Override
	protected boolean beforeAddElement(Object elt) {
		return model.isValidBean(elt);
	}

	@Override
	protected boolean beforeAddElements(Collection c) {
		return model.isValidList(c);
	}
}
