/*
 * Part of the backend stand-in: the home page's feeds. The home page itself and the list of all categories; search
 * over the approved car resources and public information; the news categories and articles and the recommended
 * groups, from the catalogue.
 */
package backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.isEmpty;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

public class HomeFeeds implements BackendServer.Part {
    /** the catalogue's category of every car resource (车资源 / 车源) */
    private static final String CARS = "101";
    private final BackendServer server;

    HomeFeeds(BackendServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case "QHome/List":
                return ok(home(p.get("uid")));
            case "QHome/TypeList":
                return ok(categories(server.catalog.getAsJsonArray("Categories").size()));
            case "QPublic/SearchList":
                return ok(searchList(p.get("find")));
            case "QPublic/Search":
                return ok(page(rows("car", p), p));
            case "QPublic/TSearch":
                return ok(page(rows("public", p), p));
            case "QHeadlines/HeadlinesType":
                return ok(server.catalog.get("HeadlinesType"));
            case "QHeadlines/HeadlinesList":
                return ok(page(catalog("Headlines", p.get("typeid")), p));
            case "QFriends/GroupRecommend":
                return ok(page(catalog("Groups", null), p));
            case "QFriends/GroupRecommend1":
                return ok(groups());
            default:
                return null;
        }
    }

    /**
     * The home page: banners, the first seven categories and 更多, the second-level menu, the news ticker and the hot
     * banner from the catalogue; the ten newest approved car resources and public information; the groups.
     */
    private Map<String, Object> home(String uid) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Model1", server.catalog.get("HomeBanners"));
        List<Map<String, Object>> menu = categories(7);
        Map<String, Object> more = new LinkedHashMap<>();
        more.put("ID", "0");
        more.put("ResourceTypeName", "更多");
        more.put("ResourceIco", "");
        menu.add(more);
        data.put("Model2", menu);
        data.put("Model3", server.catalog.get("HomeTwoMenu"));
        data.put("Model4", server.catalog.get("HomeNews"));
        data.put("Model5", server.catalog.get("HomeHot"));
        List<Map<String, Object>> recommended = new ArrayList<>();
        List<Map<String, Object>> items = server.publications.items;
        for (int i = items.size() - 1; i >= 0 && recommended.size() < 10; i--) {
            Map<String, Object> item = items.get(i);
            boolean car = item.get("Kind").equals("car");
            if ((car || item.get("Kind").equals("public")) && "1".equals(item.get("State"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", item.get("Id"));
                row.put("SourceName", car ? title(item) : item.get("Title"));
                row.put("SourceType1", car ? "1" : item.get("SourceType1"));
                row.put("SourceTypeName2", server.publications.categoryName(category(item)));
                row.put("CreateUid", item.get("CreateId"));
                row.put("Mtype", server.publications.price(item, uid));
                row.put("CreateTime", item.get("CreateTime"));
                List<Map<String, Object>> pictures = new ArrayList<>();
                for (Object url : (List<?>) item.get("Pictures")) {
                    Map<String, Object> picture = new LinkedHashMap<>();
                    picture.put("ImgUrl", url);
                    pictures.add(picture);
                }
                row.put("Pictures", pictures);
                recommended.add(row);
            }
        }
        data.put("Model6", recommended);
        data.put("Model7", groups());
        return data;
    }

    /** The groups the home page recommends: the first eight of the catalogue. */
    private List<JsonElement> groups() {
        List<JsonElement> groups = catalog("Groups", null);
        return groups.subList(0, Math.min(8, groups.size()));
    }

    /** The first n top-level categories of the catalogue as menu entries. */
    private List<Map<String, Object>> categories(int n) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement top : server.catalog.getAsJsonArray("Categories")) {
            if (list.size() < n) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", top.getAsJsonObject().get("ID").getAsString());
                row.put("ResourceTypeName", top.getAsJsonObject().get("ResourceTypeName").getAsString());
                row.put("ResourceIco", "");
                list.add(row);
            }
        }
        return list;
    }

    /** The entries of a catalogue list, those of one TypeId when it is given. */
    private List<JsonElement> catalog(String key, String typeId) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : server.catalog.getAsJsonArray(key)) {
            if (typeId == null || e.getAsJsonObject().get("TypeId").getAsString().equals(typeId)) {
                list.add(e);
            }
        }
        return list;
    }

    /** The approved publications of a kind whose title, details or brand names hold the keyword, newest first. */
    private List<Map<String, Object>> hits(String kind, String find) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> items = server.publications.items;
        for (int i = items.size() - 1; i >= 0 && !isEmpty(find); i--) {
            Map<String, Object> item = items.get(i);
            if (!item.get("Kind").equals(kind) || !"1".equals(item.get("State"))) {
                continue;
            }
            String text = kind.equals("car") ? title(item) + " " + item.get("Remarks") : item.get("Title") + " " + item.get("Details");
            if (text.contains(find)) {
                list.add(item);
            }
        }
        return list;
    }

    private String title(Map<String, Object> item) {
        return String.join(" ", server.publications.modelName((String) item.get("CarTypeID1"),
                (String) item.get("CarTypeID2"), (String) item.get("CarTypeID3")));
    }

    private static String category(Map<String, Object> item) {
        return item.get("Kind").equals("car") ? CARS : (String) item.get("SourceType2");
    }

    /** The categories holding hits, with their counts: Type "0" car resources, "1" public information. */
    private List<Map<String, Object>> searchList(String find) {
        Map<String, Map<String, Object>> types = new LinkedHashMap<>();
        for (String kind : new String[]{"car", "public"}) {
            for (Map<String, Object> item : hits(kind, find)) {
                Map<String, Object> type = types.get(category(item));
                if (type == null) {
                    type = new LinkedHashMap<>();
                    type.put("Id", category(item));
                    type.put("Name", server.publications.categoryName(category(item)));
                    type.put("Type", kind.equals("car") ? "0" : "1");
                    type.put("Count", 0);
                    types.put(category(item), type);
                }
                type.put("Count", (Integer) type.get("Count") + 1);
            }
        }
        return new ArrayList<>(types.values());
    }

    /** The hits of a kind in category id (all when empty), as rows of SearchCarResult or SearchResult. */
    private List<Map<String, Object>> rows(String kind, Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : hits(kind, p.get("find"))) {
            if (!isEmpty(p.get("id")) && !p.get("id").equals(category(item))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            if (kind.equals("car")) {
                row.put("Sid", item.get("Id"));
                row.put("SourceName", title(item));
                row.put("GuidePrice", item.get("GuidePrice"));
                row.put("CarColor", item.get("CarColor"));
            } else {
                row.put("Id", item.get("Id"));
                row.put("Title", item.get("Title"));
                row.put("Details", item.get("Details"));
            }
            row.put("CreateId", item.get("CreateId"));
            row.put("CreateTime", item.get("CreateTime"));
            row.put("Mtype", server.publications.price(item, p.get("uid")));
            list.add(row);
        }
        return list;
    }
}
