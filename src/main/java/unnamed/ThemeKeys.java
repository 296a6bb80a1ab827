/*
 * Holds key names shared by the preferences and the material maps. Several keys follow an index,
 * as 0 + materialText gives "0text", while checkedPrefix comes before one, as in "checked2".
 */
package unnamed;

// updateinfo 中的键名，及素材表中的字段名
public final class ThemeKeys {
    public static final String tagName = "tagname";
    public static final String tagId = "tagid";
    public static final String imageUrl = "imgurl";
    public static final String adCount = "adCount";
    public static final String checkedPrefix = "checked";
    public static final String lockEnabled = "lockEnabled";
    public static final String materialCount = "materialCount";
    public static final String materialText = "text";
    public static final String materialImage = "image";
    public static final String materialLink = "link";
    public static final String color = "color";
    public static final String versionKey = "version";
    public static final String apkName = "apkname";
}
