/*
 * Renders FreeMarker template text against a model that holds a product, a license and a customer
 * as bean models, plus any caller-supplied map entries. renderForProduct builds a customer from
 * the class's fixed contact constants and passes it to renderForCustomer. renderForCustomer
 * creates a license for the product and hands everything to render. The static block registers
 * extra named License properties with BeanPresentationFactory once, when the class loads, before
 * any render call.
 */
package com.jp.protection.priv.licensing;

import com.jp.protection.priv.LicenseFactory;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;

import dev.BeanPresentationFactory;
import dev.BeanModel;
import dev.Customer;
import dev.MapModel;

import freemarker.core.ParseException;
import freemarker.template.SimpleHash;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;

public class TemplateRenderer {

    private static final String state = "CA";
    private static final String phone = "555-0100";
    private static final String address = "1 Main Street";
    private static final String country = "USA";
    private static final String firstName = "John";
    private static final String email = "john.smith@example.com";
    private static final String lastName = "Smith";
    private static final String zip = "90210";
    private static final String city = "Springfield";
    private static final String licenseNumberPrefix = "SAMPLE-";
    private static final String customerKey = "customer";
    private static final String licenseKey = "license";
    /**
     * Message used for failures other than TemplateException, ParseException and Error, whose own
     * messages are passed on instead.
     */
    private static final String msg = "The template cannot be rendered";
    private static final String productKey = "product";

    static {
        // Each registration links a property name to a BeanProperty class. The product-name and
        // edition-name classes read from the Product given to bindDescriptor.
        BeanPresentationFactory.getInstance().register(License.class,
            "licenseTypeName", LicenseTypeProperty.class);

        BeanPresentationFactory.getInstance()
            .register(License.class, "userLicensingModelName", LicensingModelProperty.class);
        BeanPresentationFactory.getInstance()
            .register(License.class, "productName", ProductNameProperty.class);
        BeanPresentationFactory.getInstance()
            .register(License.class, "productEditionName", ProductEditionNameProperty.class);
    }

    public static String render(Map extraModels, String template, Product product,
            Customer customer, LicenseBase license) {
        StringWriter writer = new StringWriter();
        // The bean models are put after the extra map is wrapped, so they replace any caller
        // entries named "product", "license" or "customer". A null argument just leaves its key
        // out.
        SimpleHash model = extraModels != null ? new MapModel(extraModels) : new MapModel();

        // models from classes

        if (product != null) {
            BeanModel productModel = new BeanModel(Product.class);
            productModel.setObject(product);
            model.put(productKey, productModel);
        }

        if (license != null) {
            BeanModel licenseModel = new BeanModel(License.class, product);
            licenseModel.setObject(license);
            model.put(licenseKey, licenseModel);
        }

        if (customer != null) {
            BeanModel customerModel = new BeanModel(Customer.class);
            customerModel.setObject(customer);
            model.put(customerKey, customerModel);
        }

        try {
            // Parsing and processing share one try block. Syntax and evaluation errors alike end
            // as a RuntimeException carrying only the message, without the original cause.
            Template tpl = new Template("template", new StringReader(template));

            tpl.process(model, writer);
        } catch (TemplateException ex) {
            throw new RuntimeException(ex.getMessage());

        } catch (ParseException pe) {
            throw new RuntimeException(pe.getMessage());
        } catch (Error e) {
            throw new RuntimeException(e.getMessage());
        } catch (Throwable t) {
            t.printStackTrace();
            throw new RuntimeException(msg);
        }

        return writer.toString();
    }

    public static String renderForCustomer(Map extraModels, String template, Product product,
            Customer customer) {
        // Unlike render, this needs a non-null product. The license uses the ID of the product's
        // first edition, or null when the product has none.
        LicenseImpl license = LicenseFactory.createLicense(product, product.getProductEditionsSize() > 0 ? product
            .getProductEdition(0).getID() : null, 3);
        // Appending the Date's toString text gives each rendered license a number that changes
        // with the current time.
        license.setLicenseNumber(licenseNumberPrefix + new Date());
        return render(extraModels, template, product, customer, license);
    }

    public static String renderForProduct(Map extraModels, String template, Product product) {
        Customer customer = new Customer();
        customer.setFirstName(firstName);
        customer.setLastName(lastName);
        customer.setAddress(address);
        customer.setCity(city);
        customer.setCountry(country);
        customer.setState(state);
        customer.setZip(zip);
        customer.setPhone(phone);
        customer.setEmail(email);
        return renderForCustomer(extraModels, template, product, customer);
    }

    // first decoding step: only a single-character string is changed
    private static char[] unmaskChars(String s) {
        char[] strs = s.toCharArray();

        int key = 0x0B;
        // The loop runs at most once, because every path returns. An empty array comes back as is,
        // and strings of two or more characters are returned unchanged.
        while (strs.length < 2) {
            if (strs.length == 0)
                return strs;

            key = 11;
            strs[0] = (char) (strs[0] ^ key);
            return strs;
        }
        return strs;
    }

    /**
     * XORs each char of the array in place with one of five fixed values chosen by index modulo 5,
     * and returns the interned result.
     */
    private static String unmaskString(char[] s) {
        int key = 0x0B;
        for (int i = 0; i < s.length; i++) {
            switch (i % 5) {
            case 0: {
                key = 0x40;
                break;
            }
            case 1: {
                key = 0x29;
                break;
            }
            case 2: {
                key = 0x67;
                break;
            }
            case 3: {
                key = 0x06;
                break;
            }
            default: {
                key = 0x0B;
                break;
            }
            }
            s[i] = (char) (s[i] ^ key);
        }
        return new String(s).intern();
    }

}
