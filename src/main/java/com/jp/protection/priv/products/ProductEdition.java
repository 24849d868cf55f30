package com.jp.protection.priv.products;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An edition of a product, with the features it adds to the product's.
 */
public class ProductEdition implements Serializable {

    public static final long serialVersionUID = 1L;

    protected String fID;

    protected String fName;

    protected List /*(ProductFeature)*/ fProductFeatures = new ArrayList();

    public ProductEdition()
    {
    }

    public ProductEdition(String id, String name)
    {
        fID = id;
        fName = name;
    }

    public String getID()
    {
        return fID;
    }

    public void setID(String id)
    {
        fID = id;
    }

    public String getName()
    {
        return fName;
    }

    public void setName(String name)
    {
        fName = name;
    }

    public List getProductFeatures()
    {
        return fProductFeatures;
    }

    public String toString()
    {
        return fName != null ? fName : String.valueOf(fID);
    }
}
