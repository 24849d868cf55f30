package dev;

import java.util.HashMap;
import java.util.Map;

import freemarker.template.SimpleHash;

/**
 * Template model of a map: a FreeMarker hash of the map's entries, to which
 * further models are put.
 */
public class MapModel extends SimpleHash {

	static final long serialVersionUID = 1L;

	public MapModel() {
		this(new HashMap());
	}

	public MapModel(Map map) {
		super(map, BeanModel.wrapper);
	}
}
