package com.jp.protection.gui.dialogs.panes;

import com.jp.protection.gui.dialogs.LicensingWizard;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.ProductInfo.ProductInfoLink;

import dev.gui.actions.BasicAction;
import dev.gui.wizard.MessageWizardPane;
import dev.util.StringUtil;

import java.text.FieldPosition;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class OfflineLicensingWizardPane extends MessageWizardPane{
    static ResourceBundle resourceBundle;
    public static final String paneName;
    protected ProductInfo fProductInfo;
    public static final String prefix;
    protected static final MessageFormat headerFormat;
    protected static final MessageFormat linkFormat;
    protected static final MessageFormat footerFormat;
    static final long serialVersionUID=-1544445739723442448L;
    private static final String[] strings;

    static{
        String[] decoded=new String[19];
        paneName="offlineLicensing";
        prefix="mailto:";
        decoded[0]="?";
        decoded[1]="purchase";
        decoded[2]="link.purchase";
        decoded[3]="link.mail";
        decoded[4]="mail";
        decoded[5]="link.web";
        decoded[6]="web";
        decoded[7]="wizard.offlineLicensing";
        decoded[8]="title";
        decoded[9]="HelpID";
        decoded[10]="description";
        decoded[11]="<br>";
        decoded[12]="<br><br>";
        decoded[13]="</body>";
        decoded[14]="header";
        decoded[15]="<html><body>";
        decoded[16]="footer";
        decoded[17]="{0}<a href=\"{1}\">{2}</a><br>";
        decoded[18]="</html>";
        strings=decoded;
        resourceBundle=ResourceBundle.getBundle("com.jp.protection.gui.dialogs.panes.resources.OfflineLicensingWizardPane");
        headerFormat=new MessageFormat(
                (strings[15]+resourceBundle.getString(strings[14])+strings[12]));
        linkFormat=new MessageFormat(strings[17]);
        footerFormat=new MessageFormat(
                (strings[11]+resourceBundle.getString(strings[16])+strings[13]+strings[18]));
    }

    public ProductInfo getProductInfo(){
        return fProductInfo;
    }

    public void setProductInfo(ProductInfo productInfo){
        fProductInfo=productInfo;
    }

    public OfflineLicensingWizardPane(){
        setName(paneName);
        setHeaderDescription(resourceBundle.getString(strings[10]));
        setHeaderName(resourceBundle.getString(strings[8]));
        putClientProperty(strings[9], strings[7]);
    }

    @Override
    public void setBackPaneNameIfNotNull(String pName){
        super.setBackPaneNameIfNotNull(pName);
        setMessage(buildMessage());
    }

    protected String buildMessage(){
        return formatMessage(headerFormat, linkFormat, footerFormat);
    }

    /**
     * @param header
     *            The message {@link MessageFormat format} used to produce the header.
     * @param link
     *            Not used here; links are formatted with {@link #linkFormat}.
     * @param footer
     *            The message {@link MessageFormat format} used to produce the footer.
     * @return The formatted message
     */
    protected String formatMessage(MessageFormat header, MessageFormat link, MessageFormat footer){
        StringBuffer sbuf=new StringBuffer();
        appendHeader(header, sbuf);
        appendMailLink(sbuf);
        appendWebLink(sbuf);
        appendPurchaseLink(sbuf);
        appendCustomFooter(sbuf);
        appendCustomHeader(sbuf);
        appendCustomBody(sbuf);

        appendFooter(footer, sbuf);
        return sbuf.toString();
    }

    protected void appendFooter(MessageFormat format, StringBuffer sbuf){
        format.format(null, sbuf, new FieldPosition(0));
    }

    protected void appendHeader(MessageFormat format, StringBuffer sbuf){
        format.format(null, sbuf, new FieldPosition(0));
    }

    protected void appendMailLink(StringBuffer sbuf){
        ProductInfoLink link=fProductInfo.getLink(strings[4]);
        if(link!=null && link.getUrl()!=null){
            appendLink(sbuf, (resourceBundle.getString(strings[3])+" "), link, null);
        }
    }

    protected void appendCustomBody(StringBuffer sbuf){
    }

    protected void appendWebLink(StringBuffer sbuf){
        ProductInfoLink link=fProductInfo.getLink(strings[6]);
        if(link!=null&&link.getUrl()!=null){
            appendLink(sbuf, (resourceBundle.getString(strings[5])+" "), link, null);
        }
    }

    protected void appendPurchaseLink(StringBuffer sbuf){
        ProductInfoLink link=fProductInfo.getLink(strings[1]);
        if(link!=null&&link.getUrl()!=null){
            appendLink(sbuf, (resourceBundle.getString(strings[2])+" "), link, null);
        }
    }

    protected void appendCustomFooter(StringBuffer sbuf){
    }

    protected void appendCustomHeader(StringBuffer sbuf){
    }

    /**
     * Appends the given link, formatted with {@link #linkFormat}.
     * @param sbuf
     *            The buffer onto which the formatted link is appended.
     * @param key
     *            The label placed before the link.
     * @param link
     *            The link to format.
     * @param args
     *            An {@link Object} array of additional format arguments, or <code>null</code>.
     */
    protected void appendLink(StringBuffer sbuf, String key, ProductInfoLink link, Object[] args){
        formatLink(linkFormat, sbuf, key, link, args);
    }

    /**
     * Formats the given link; the label, the link's URL and its text come first, followed by any additional arguments.
     * @param sbuf
     *            The buffer onto which the formatted link is appended.
     * @param key
     *            The label placed before the link.
     * @param link
     *            The link to format.
     * @param args
     *            An {@link Object} array of additional format arguments, or <code>null</code>.
     */
    protected void formatLink(MessageFormat format, StringBuffer sbuf, String key, ProductInfoLink link, Object[] args){
        int sub=LicensingWizardPane.mode;
        int length=(args==null?3:(args.length+3));
        Object[] params=new Object[length];
        params[0]=key;
        String text=localizeValue(link.getUrl());
        params[1]=(text);
        params[2]=link.getText();

        // without a link text, the URL minus the prefix is shown
        if(params[2]==null||"".equals(params[2])){
            params[2]=text.toLowerCase().startsWith(prefix)?text.substring(prefix.length(), text.length()):text;
        }
        if(args!=null){
            for(int ii=0;ii<args.length;ii++){
                params[3+ii]=args[ii];
                if(sub!=0){
                    BasicAction.flag=!BasicAction.flag;
                    break;
                }
            }
        }
        format.format(params, sbuf, new FieldPosition(0));
    }

    /**
     * Localizes a value.
     * @param value
     * @return The localized, or default value.
     */
    protected String localizeValue(String value){
        String rval=value;
        if(rval!=null){
            if(getWizardDialog()instanceof LicensingWizard){
                rval=StringUtil.interpolate(rval, ((LicensingWizard)getWizardDialog()).createOptions());
            }
        }
        return rval;
    }

    /**
     * Cuts a value that starts with the prefix at the first occurrence of a marker.
     * @param value
     * @return The part before the marker, or the original value.
     */
    public static final String stripSuffix(String value){
        String rval=value;
        if(rval!=null){
            int queryStart=rval.toLowerCase().indexOf(strings[0]);
            if(rval.toLowerCase().startsWith(prefix)&&queryStart!=-1){
                rval=rval.substring(0, queryStart);
            }
        }
        return rval;
    }

    private static char[] decodeToChars(String encodedString){
        char[] characters=encodedString.toCharArray();
        int length;
        do{
            length=characters.length;
            if(length>=2){
                return characters;
            }
        }while(length==0);
        characters[0]=(char)(characters[0]^0x41);
        return characters;
    }

    private static String decodeString(char[] characters){
        int length=characters.length;
        int ii=0;
        do{
            int key;
            switch(ii%5){
                case 0:
                    key=55;
                    break;
                case 1:
                    key=61;
                    break;
                case 2:
                    key=110;
                    break;
                case 3:
                    key=5;
                    break;
                default:
                    key=65;
                    break;
            }
            characters[ii]=(char)(characters[ii]^key);
            ii++;
        }while(ii<length);
        return new String(characters).intern();
    }
}
