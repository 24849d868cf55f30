package com.jp.protection.priv;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductFeature;
import com.jp.protection.priv.products.PropertyInfo;
import com.jp.protection.pub.LicenseImpl;

import java.util.Iterator;

/**
 * Creates the licences the vendor issues for a product.
 */
public class LicenseFactory {

    /**
     * Creates a licence of the type (1 evaluation, 2 extended evaluation, 3
     * commercial) for the product, its version and edition, with the
     * features of the product and the edition and the product's custom
     * properties at their default values.
     *
     * @param editionID the edition's ID, or null
     */
    public static LicenseImpl createLicense(Product product, String editionID, int type)
    {
        LicenseImpl license = new LicenseImpl();
        license.setLicenseType(type);
        license.setProduct(product.getID());
        license.setProductEdition(editionID);
        license.setProductMajorVersion(product.getMajorVersion());
        license.setProductMinorVersion(product.getMinorVersion());

        for (Iterator i = product.getProductFeatures().iterator(); i.hasNext();)
            ((ProductFeature)i.next()).putProductFeature(license);
        ProductEdition edition = editionID != null ? product.getProductEdition(editionID) : null;
        if (edition != null) {
            for (Iterator i = edition.getProductFeatures().iterator(); i.hasNext();)
                ((ProductFeature)i.next()).putProductFeature(license);
        }

        for (Iterator i = product.getPropertyInfos().iterator(); i.hasNext();) {
            PropertyInfo info = (PropertyInfo)i.next();
            String value = info.getChoice() != null ? info.getChoice() : info.getValue();
            license.addProperty(info.getName(), value != null ? value : "");
        }
        return license;
    }
}
