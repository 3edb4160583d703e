/*
 * Builds a list entry from a name, works out its uppercase pinyin spelling once in the
 * constructor, and orders entries by that spelling so a list of them can be sorted.
 */
package information.car.com.carinformation.model;

import java.util.Locale;

import information.car.com.carinformation.rongim.server.pinyin.CharacterParser;

/**
 * 城市或品牌索引列表条目，按拼音排序
 */
public class Contacts implements Comparable<Contacts> {
    private String name;
    private String id;
    private String pinYin;

    public Contacts(String name) {
        this.name = name;
        // Locale.ENGLISH makes the uppercasing the same on every device locale, and because name
        // has no setter, pinYin can never drift from it.
        this.pinYin = CharacterParser.getInstance().getSpelling(name).toUpperCase(Locale.ENGLISH);
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPinYin() {
        return pinYin;
    }

    @Override
    public int compareTo(Contacts another) {
        // Compares only the spellings, so two entries with equal spellings return 0 even when
        // their names or ids differ; for example, "AB" sorts before "B".
        return pinYin.compareTo(another.getPinYin());
    }
}
