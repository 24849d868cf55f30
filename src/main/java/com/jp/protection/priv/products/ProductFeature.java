package com.jp.protection.priv.products;

import com.jp.protection.pub.LicenseImpl;

import java.io.Serializable;

/**
 * A feature of a product or edition, with the licence states it is enabled
 * in: valid commercial, valid evaluation, expired commercial, expired
 * evaluation and invalid (the feature columns of a licence).
 */
public class ProductFeature implements Serializable, Comparable {

    public static final long serialVersionUID = 1L;

    protected String fName;

    protected String fDescription;

    protected boolean fEnabled = true;

    protected boolean fEvaluationEnabled;

    protected boolean fExpiredEnabled;

    protected boolean fExpiredEvaluationEnabled;

    protected boolean fInvalidEnabled;

    public ProductFeature()
    {
    }

    public String getName()
    {
        return fName;
    }

    public void setName(String name)
    {
        fName = name;
    }

    public String getDescription()
    {
        return fDescription;
    }

    public void setDescription(String description)
    {
        fDescription = description;
    }

    public boolean isEnabled()
    {
        return fEnabled;
    }

    public void setEnabled(boolean enabled)
    {
        fEnabled = enabled;
    }

    public void setEvaluationEnabled(boolean evaluationEnabled)
    {
        fEvaluationEnabled = evaluationEnabled;
    }

    public void setExpiredEnabled(boolean expiredEnabled)
    {
        fExpiredEnabled = expiredEnabled;
    }

    public void setExpiredEvaluationEnabled(boolean expiredEvaluationEnabled)
    {
        fExpiredEvaluationEnabled = expiredEvaluationEnabled;
    }

    public void setInvalidEnabled(boolean invalidEnabled)
    {
        fInvalidEnabled = invalidEnabled;
    }

    /**
     * Puts the feature into the licence's features, one flag per feature
     * column.
     */
    public void putProductFeature(LicenseImpl license)
    {
        license.getFeatureMap().put(fName, new Boolean[] {
            Boolean.valueOf(fEnabled), Boolean.valueOf(fEvaluationEnabled),
            Boolean.valueOf(fExpiredEnabled), Boolean.valueOf(fExpiredEvaluationEnabled),
            Boolean.valueOf(fInvalidEnabled) });
    }

    public int compareTo(Object o)
    {
        String other = ((ProductFeature)o).getName();
        if (fName == null)
            return other == null ? 0 : -1;
        return other == null ? 1 : fName.compareTo(other);
    }

    public String toString()
    {
        return fName;
    }
}
