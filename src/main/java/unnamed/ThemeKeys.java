package unnamed;

// updateinfo 中的键名，及素材表中的字段名
public final class ThemeKeys {
    public static final String tagNamePrefix = "tagname";
    public static final String tagIdPrefix = "tagid";
    public static final String imageUrlPrefix = "imgurl";
    public static final String adCount = "adCount";
    public static final String checkedPrefix = "checked";
    public static final String lockEnabled = "lockEnabled";
    public static final String materialCount = "materialCount";
    public static final String materialTextPrefix = "text";
    public static final String materialImagePrefix = "image";
    public static final String materialLinkPrefix = "link";
    public static final String colorPrefix = "color";
    public static final String versionKey = "version";
    public static final String apkName = "apkname";
}
