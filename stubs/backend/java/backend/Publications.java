/*
 * Part of the backend stand-in: publications of every kind (car resources, wanted cars, public information,
 * channel recommendations) under one id sequence, their review, favourites and price offers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.fail;
import static backend.BackendServer.isEmpty;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

public class Publications implements BackendServer.Part {
    private final BackendServer server;
    /** every publication, newest last; "Kind" is car, findcar, public or recommend */
    public final List<Map<String, Object>> items = new ArrayList<>();
    /** favourites: "uid:id" */
    private final Set<String> favourites = new HashSet<>();
    private final List<Map<String, Object>> offers = new ArrayList<>();
    /** paid views: "uid:id" */
    private final Set<String> bought = new HashSet<>();

    Publications(BackendServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case "QVehicleResource/AddAndUpdatePublishVehicle":
                return publishVehicle("car", p);
            case "QVehicleResource/AddAndUpdateVehicle":
                return publishVehicle("findcar", p);
            case "QPublic/AddAndUpdatePublic":
                return publish("public", p, "SourceType1", "SourceType2", "Title", "Details", "Phone");
            case "QChannel/AddAndUpdateRecommend":
                return publish("recommend", p, "SourceType2", "Title", "Details", "Phone");
            case "QVehicleResource/CarDetail":
                return carDetail(p.get("id"), p.get("sid"));
            case "QVehicleResource/AddOffer":
                return addOffer(p);
            case "QFriends/AddFollow":
                return follow(p.get("uid"), p.get("sourceid"));
            case "QFriends/FollowsList":
                return followsList(p);
            case "QPublic/PublicDetails":
                return publicDetail(p.get("uid"), p.get("id"), "public");
            case "QChannel/RecommendDetail":
                return publicDetail("", p.get("id"), "recommend");
            case "QPublic/ResourceDeduction":
                return deduct(p.get("uid"), p.get("id"));
            case "QLogistics/AddAndUpdateLogistics":
                return publishLogistics(p);
            case "QCommerce/AddAndUpdateCommerce":
                p.put("bustype", p.get("state"));
                return publish("commerce", p, "Title", "Details", "Phone");
            case "QVehicleResource/CarVehicleList":
                return ok(page(vehicles("car", p), p));
            case "QVehicleResource/CarSearchList":
                return ok(page(vehicles("findcar", p), p));
            case "QLogistics/SearchLogistics":
                return ok(page(logistics(p), p));
            case "QLogistics/LogisticsDetail":
                return logisticsDetail(p.get("id"));
            case "QVehicleResource/BrandList":
                return ok(server.catalog.get("Brands"));
            case "QVehicleResource/VehicleList":
                return ok(children("Brands", "Series", p.get("id")));
            case "QVehicleResource/VehicleTypeList":
                return ok(children("Series", "Models", p.get("id")));
            case "QVehicleResource/CarResource":
                List<Map<String, Object>> types = new ArrayList<>();
                for (JsonElement type : children("SecModelList", "ThiModelList", "101").getAsJsonArray()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("ID", id(type));
                    row.put("ResourceTypeName", name(type, "Name"));
                    types.add(row);
                }
                return ok(types);
            case "QLogistics/CarDeliverList":
                return ok(server.catalog.get("CarDeliver"));
            case "QCommerce/CommerceList":
                return ok(page(infos("commerce", p, "BusType", p.get("type")), p));
            case "QChannel/SecThiList":
                return ok(page(infos("public", p, "SourceType1", "2", "SourceType2", p.get("typeid1"),
                        "SourceType3", p.get("typeid"), "ManType", p.get("typeid2")), p));
            case "QPublic/CarMarketList":
                return ok(page(infos("public", p, "SourceType2", p.get("id1"), "SourceType3", p.get("id")), p));
            case "QChannel/ChannelRecommendList":
                return ok(page(infos("recommend", p), p));
            case "QPersonalCenter/ReleaseList":
                return ok(page(releases(p.get("id"), p.get("firstid")), p));
            case "QPublic/DelPublic":
                return items.remove(item(p.get("id"))) ? ok(null) : fail("信息不存在");
            case "QPublic/TopMeal":
                return ok(server.catalog.get("TopMeal"));
            case "QPublic/StickPublic":
                return stick(p.get("id"), p.get("uid"), p.get("mid"));
            case "QPublic/SecPublic":
                for (JsonElement top : server.catalog.getAsJsonArray("Categories")) {
                    if (id(top).equals(p.get("id"))) {
                        return ok(top);
                    }
                }
                return fail("分类不存在");
            default:
                return null;
        }
    }

    /** The publication with that id, or null. */
    public synchronized Map<String, Object> item(String id) {
        for (Map<String, Object> item : items) {
            if (item.get("Id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** Operator review: approve ("1"), or reject ("2") with a reason. */
    public synchronized void review(String id, boolean approve, String reason) {
        Map<String, Object> item = item(id);
        item.put("State", approve ? "1" : "2");
        item.put("Reason", approve ? "" : reason);
    }

    /** Operator setting: the price a viewer pays to open the item ("0" free). */
    public synchronized void setPrice(String id, String price) {
        item(id).put("Mtype", price);
    }

    /** The price the viewer still has to pay for an item: "0" when free, own or already bought. */
    String price(Map<String, Object> item, String uid) {
        return item.get("CreateId").equals(uid) || bought.contains(uid + ":" + item.get("Id")) ? "0" : (String) item.get("Mtype");
    }

    /** The user's own publications of every kind, in review or not, newest first; firstid "0" is all, else a top-level category. */
    private List<Map<String, Object>> releases(String uid, String firstid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            Map<String, Object> item = items.get(i);
            String kind = (String) item.get("Kind");
            boolean vehicle = kind.equals("car") || kind.equals("findcar") || kind.equals("logistics");
            String top = vehicle ? "1" : kind.equals("commerce") ? "6" : (String) item.get("SourceType1");
            if (!item.get("CreateId").equals(uid) || !("0".equals(firstid) || top.equals(firstid))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Id", item.get("Id"));
            row.put("Type", kind.equals("car") ? "0" : kind.equals("findcar") ? "2" : "1");
            row.put("State", item.get("State"));
            row.put("Reason", item.get("Reason"));
            row.put("IsTop", item.get("IsTop"));
            row.put("SourceTypeID1", top);
            row.put("SourceName1", topName(top));
            row.put("CreateTime", item.get("CreateTime"));
            @SuppressWarnings("unchecked")
            List<String> pictures = (List<String>) item.get("Pictures");
            row.put("Img", pictures.isEmpty() ? "" : pictures.get(0));
            if (vehicle) {
                row.put("SourceName2", kind.equals("car") ? "车源" : kind.equals("findcar") ? "寻车" : "物流");
                row.put("SourceName3", "");
                row.put("Title", kind.equals("logistics") ? item.get("StartLocation") + "-" + item.get("EndLocation")
                        : String.join(" ", modelName((String) item.get("CarTypeID1"), (String) item.get("CarTypeID2"), (String) item.get("CarTypeID3"))));
            } else {
                row.put("SourceName2", categoryName((String) item.get("SourceType2")));
                row.put("SourceName3", categoryName((String) item.get("SourceType3")));
                row.put("Title", item.get("Title"));
            }
            list.add(row);
        }
        return list;
    }

    private String topName(String id) {
        for (JsonElement top : server.catalog.getAsJsonArray("Categories")) {
            if (id(top).equals(id)) {
                return name(top, "ResourceTypeName");
            }
        }
        return "";
    }

    /** Pins the owner's approved, not yet pinned item with a top-placement package paid from the wallet: Data "" on success. */
    private Map<String, Object> stick(String id, String uid, String mid) {
        Map<String, Object> item = item(id);
        Map<String, Object> user = server.byId(uid);
        if (item == null || user == null || !item.get("CreateId").equals(uid)) {
            return fail("信息不存在");
        }
        if (!"1".equals(item.get("State")) || "1".equals(item.get("IsTop"))) {
            return fail("1".equals(item.get("IsTop")) ? "您已置顶过此条信息" : "审核通过的信息才能置顶");
        }
        for (JsonElement meal : server.catalog.getAsJsonArray("TopMeal")) {
            if (id(meal).equals(mid)) {
                double price = meal.getAsJsonObject().get("Price").getAsDouble();
                double wallet = Double.parseDouble((String) user.get("Wallet"));
                if (price > wallet) {
                    return ok("余额不足");
                }
                user.put("Wallet", String.format("%.2f", wallet - price));
                item.put("IsTop", "1");
                return ok("");
            }
        }
        return fail("置顶套餐不存在");
    }

    /** Pays for viewing an item from the wallet, once per item and user: Data "" when it may be opened. */
    private Map<String, Object> deduct(String uid, String id) {
        Map<String, Object> item = item(id);
        Map<String, Object> user = server.byId(uid);
        if (item == null || user == null) {
            return fail("信息不存在");
        }
        double price = Double.parseDouble(price(item, uid));
        double wallet = Double.parseDouble((String) user.get("Wallet"));
        if (price > wallet) {
            return ok("余额不足");
        }
        user.put("Wallet", String.format("%.2f", wallet - price));
        bought.add(uid + ":" + id);
        return ok("");
    }

    private Map<String, Object> publishVehicle(String kind, Map<String, String> p) {
        Map<String, Object> user = server.byId(p.get("createuid"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!"1".equals(user.get("RealNameAuthentication")) && !"1".equals(user.get("CompanyAuthentication"))) {
            return fail("您还未实名认证，请先认证才能发布");
        }
        if (modelName(p.get("cartypeid1"), p.get("cartypeid2"), p.get("cartypeid3")) == null) {
            return fail("请选择正确的品牌车型");
        }
        p.put("createid", p.get("createuid"));
        return save(kind, p, "pictureLibraryModel", "ImgUrl", "City", "RTypeId", "CarTypeID1", "CarTypeID2", "CarTypeID3",
                "GuidePrice", "CarColor", "ValidityTime", "SalesTerritory", "Remarks", "LocationVehicle", "Phone");
    }

    private Map<String, Object> publish(String kind, Map<String, String> p, String... required) {
        if (server.byId(p.get("createid")) == null) {
            return fail("用户不存在");
        }
        for (String key : required) {
            if (isEmpty(p.get(key.toLowerCase()))) {
                return fail("请填写完整的发布信息");
            }
        }
        return kind.equals("commerce") ? save(kind, p, "PictureList", "PictureUrl", "City", "Title", "Details", "Phone", "BusType")
                : save(kind, p, "PicList", "Picture", "City", "SourceType1", "SourceType2", "SourceType3", "Title", "Details",
                "Phone", "ManType");
    }

    /** Creates (Id 0) or updates the owner's publication with the posted keys; it then waits in review. */
    private Map<String, Object> publishLogistics(Map<String, String> p) {
        Map<String, Object> user = server.byId(p.get("uid"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!"1".equals(user.get("CompanyAuthentication"))) {
            return fail("发布物流需要企业认证，请先认证才能发布");
        }
        if (isEmpty(p.get("startlocation")) || isEmpty(p.get("endlocation")) || isEmpty(p.get("phone")) || truckName(p.get("cid")).isEmpty()) {
            return fail("请填写完整的物流信息");
        }
        p.put("createid", p.get("uid"));
        return save("logistics", p, "PictureList", "PictureUrl", "Cid", "StartLocation", "EndLocation", "Phone");
    }

    private Map<String, Object> save(String kind, Map<String, String> p, String pictureList, String pictureKey, String... keys) {
        String id = p.containsKey("id") ? p.get("id") : "0";
        Map<String, Object> item;
        if ("0".equals(id)) {
            item = new LinkedHashMap<>();
            item.put("Id", server.nextId());
            item.put("Kind", kind);
            item.put("CreateId", p.get("createid"));
            item.put("IsTop", "0");
            item.put("Mtype", "0");
            item.put("ReadNum", 0);
        } else {
            item = item(id);
            if (item == null || !item.get("Kind").equals(kind)) {
                return fail("信息不存在");
            }
            if (!item.get("CreateId").equals(p.get("createid"))) {
                return fail("只能修改自己发布的信息");
            }
            if ("0".equals(item.get("State"))) {
                return fail("信息审核中，暂不能修改");
            }
        }
        List<String> pictures = new ArrayList<>();
        if (p.containsKey(pictureList.toLowerCase())) {
            for (JsonElement e : new JsonParser().parse(p.get(pictureList.toLowerCase())).getAsJsonArray()) {
                String url = server.storeImage(e.getAsJsonObject().get(pictureKey).getAsString());
                if (url == null) {
                    return fail("图片格式不正确");
                }
                pictures.add(url);
            }
        }
        for (String key : keys) {
            item.put(key, p.get(key.toLowerCase()) == null ? "" : p.get(key.toLowerCase()));
        }
        item.put("Pictures", pictures);
        item.put("State", "0");
        item.put("Reason", "");
        item.put("CreateTime", now());
        if ("0".equals(id)) {
            items.add(item);
        }
        return ok(null);
    }

    private Map<String, Object> carDetail(String viewer, String sid) {
        Map<String, Object> item = item(sid);
        if (item == null || !(item.get("Kind").equals("car") || item.get("Kind").equals("findcar"))) {
            return fail("信息不存在");
        }
        boolean owner = item.get("CreateId").equals(viewer);
        Map<String, Object> d = new LinkedHashMap<>(item);
        d.remove("Pictures");
        d.put("Type", favourites.contains(viewer + ":" + sid) ? "1" : "0");
        List<Map<String, Object>> offerList = new ArrayList<>();
        for (Map<String, Object> offer : offers) {
            if (offer.get("Sid").equals(sid) && (owner || offer.get("AgentId").equals(viewer))) {
                offerList.add(offer);
            }
        }
        d.put("State", !owner && !offerList.isEmpty() ? "1" : "0");
        d.put("OfferList", offerList);
        d.put("Count", String.valueOf(count(sid)));
        String[] names = modelName((String) item.get("CarTypeID1"), (String) item.get("CarTypeID2"), (String) item.get("CarTypeID3"));
        d.put("CarTypeName1", names[0]);
        d.put("CarTypeName2", names[1]);
        d.put("CarTypeName3", names[2]);
        d.put("RTypeName", categoryName((String) item.get("RTypeId")));
        d.put("ZDJPrice", item.get("GuidePrice") + "万");
        d.put("Phone", phone(item));
        d.put("pictureLibraryModel", pictures(item, "ImgUrl"));
        return ok(d);
    }

    private int count(String sid) {
        int n = 0;
        for (Map<String, Object> offer : offers) {
            n += offer.get("Sid").equals(sid) ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> addOffer(Map<String, String> p) {
        Map<String, Object> item = item(p.get("sid"));
        if (item == null || !item.get("Kind").equals("findcar")) {
            return fail("信息不存在");
        }
        Map<String, Object> user = server.byId(p.get("agentid"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (item.get("CreateId").equals(p.get("agentid"))) {
            return fail("不能给自己的寻车报价");
        }
        if (isEmpty(p.get("offerprice"))) {
            return fail("报价不能为空");
        }
        for (Map<String, Object> offer : offers) {
            if (offer.get("Sid").equals(p.get("sid")) && offer.get("AgentId").equals(p.get("agentid"))) {
                return fail("您已报过价");
            }
        }
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("Sid", p.get("sid"));
        offer.put("AgentId", p.get("agentid"));
        offer.put("OfferPrice", p.get("offerprice"));
        offer.put("OfferTime", p.get("offertime"));
        offer.put("Name", p.get("name"));
        offer.put("Phone", p.get("phone"));
        offer.put("CreatePhone", user.get("UAccount"));
        offers.add(offer);
        return ok(null);
    }

    private Map<String, Object> follow(String uid, String id) {
        if (server.byId(uid) == null) {
            return fail("用户不存在");
        }
        if (item(id) == null) {
            return fail("信息不存在");
        }
        if (!favourites.remove(uid + ":" + id)) {
            favourites.add(uid + ":" + id);
        }
        return ok(null);
    }

    private Map<String, Object> followsList(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            Map<String, Object> item = items.get(i);
            if (favourites.contains(p.get("uid") + ":" + item.get("Id"))) {
                boolean vehicle = item.get("Kind").equals("car") || item.get("Kind").equals("findcar");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", item.get("Id"));
                row.put("Type", vehicle ? "0" : "1");
                row.put("Title", vehicle ? String.join(" ", modelName((String) item.get("CarTypeID1"),
                        (String) item.get("CarTypeID2"), (String) item.get("CarTypeID3"))) : item.get("Title"));
                row.put("Details", vehicle ? item.get("Remarks") : item.get("Details"));
                row.put("CreateTime", item.get("CreateTime"));
                row.put("Phone", phone(item));
                row.put("CreatePhone", server.byId((String) item.get("CreateId")).get("UAccount"));
                list.add(row);
            }
        }
        return ok(page(list, p));
    }

    private Map<String, Object> publicDetail(String viewer, String id, String kind) {
        Map<String, Object> item = item(id);
        if (item == null || !item.get("Kind").equals(kind) && !(kind.equals("public") && (item.get("Kind").equals("commerce") || item.get("Kind").equals("recommend")))) {
            return fail("信息不存在");
        }
        item.put("ReadNum", (Integer) item.get("ReadNum") + 1);
        Map<String, Object> d = new LinkedHashMap<>(item);
        d.remove("Pictures");
        d.put("Type", favourites.contains(viewer + ":" + id) ? "1" : "0");
        d.put("SourceName2", categoryName((String) item.get("SourceType2")));
        d.put("SourceName3", categoryName((String) item.get("SourceType3")));
        d.put("Phone", phone(item));
        d.put("PicList", pictures(item, "PicUrl"));
        return ok(d);
    }

    private String phone(Map<String, Object> item) {
        return isEmpty((String) item.get("Phone")) ? (String) server.byId((String) item.get("CreateId")).get("UAccount") : (String) item.get("Phone");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> pictures(Map<String, Object> item, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String url : (List<String>) item.get("Pictures")) {
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put(key, url);
            list.add(picture);
        }
        return list;
    }

    /** Approved vehicle posts of a kind, with the list filters applied, pinned first then newest. */
    private List<Map<String, Object>> vehicles(String kind, Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : approved(kind)) {
            String[] names = modelName((String) item.get("CarTypeID1"), (String) item.get("CarTypeID2"), (String) item.get("CarTypeID3"));
            String text = String.join(" ", names) + " " + item.get("Remarks");
            if (matches(p.get("city"), item.get("City")) && (isEmpty(p.get("param")) || text.contains(p.get("param")))
                    && matches(p.get("brand"), names[0]) && matches(p.get("address"), item.get("LocationVehicle"))
                    && (isEmpty(p.get("id")) || "0".equals(p.get("id")) || p.get("id").equals(item.get("RTypeId")))
                    && within(p.get("datetime"), (String) item.get("ValidityTime"))) {
                Map<String, Object> row = new LinkedHashMap<>(item);
                row.remove("Pictures");
                row.put("Sid", item.get("Id"));
                row.put("SourceName", String.join(" ", names));
                row.put("Mtype", price(item, p.get("uid")));
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Approved information of a kind as list rows: city and keyword ("find") filters, then each key/value pair
     * given must match (empty means any, and so does category id "0").
     */
    private List<Map<String, Object>> infos(String kind, Map<String, String> p, String... filters) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : approved(kind)) {
            boolean match = matches(p.get("city"), item.get("City")) && (isEmpty(p.get("find"))
                    || ((String) item.get("Title")).contains(p.get("find")) || ((String) item.get("Details")).contains(p.get("find")));
            for (int i = 0; i < filters.length; i += 2) {
                match &= filters[i].startsWith("SourceType") && "0".equals(filters[i + 1]) || matches(filters[i + 1], item.get(filters[i]));
            }
            if (match) {
                Map<String, Object> user = server.byId((String) item.get("CreateId"));
                Map<String, Object> row = new LinkedHashMap<>(item);
                row.remove("Pictures");
                row.put("SourceName2", categoryName((String) item.get("SourceType2")));
                row.put("SourceName3", categoryName((String) item.get("SourceType3")));
                row.put("Name", BackendServer.displayName(user));
                row.put("Icon", user.get("HeadSculpture"));
                row.put("CreatePhone", user.get("UAccount"));
                row.put("Phone", phone(item));
                row.put("Mtype", price(item, p.get("uid")));
                row.put("PicList", pictures(item, "PicUrl"));
                list.add(row);
            }
        }
        return list;
    }

    private List<Map<String, Object>> logistics(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : approved("logistics")) {
            if (matches(p.get("startlocation"), item.get("StartLocation")) && matches(p.get("endlocation"), item.get("EndLocation"))
                    && matches(p.get("cardelivername"), truckName((String) item.get("Cid")))) {
                list.add(logisticsRow(item));
            }
        }
        return list;
    }

    private Map<String, Object> logisticsRow(Map<String, Object> item) {
        Map<String, Object> row = new LinkedHashMap<>(item);
        Map<String, Object> user = server.byId((String) item.get("CreateId"));
        row.remove("Pictures");
        row.put("Uid", item.get("CreateId"));
        row.put("CarType", truckName((String) item.get("Cid")));
        row.put("UserName", BackendServer.displayName(user));
        row.put("CompanyName", server.companyName((String) item.get("CreateId")));
        row.put("CreatePhone", user.get("UAccount"));
        return row;
    }

    private Map<String, Object> logisticsDetail(String id) {
        Map<String, Object> item = item(id);
        return item == null || !item.get("Kind").equals("logistics") ? fail("信息不存在") : ok(logisticsRow(item));
    }

    /** Approved items of a kind, pinned first, then newest first. */
    List<Map<String, Object>> approved(String kind) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            Map<String, Object> item = items.get(i);
            if (item.get("Kind").equals(kind) && "1".equals(item.get("State"))) {
                list.add("1".equals(item.get("IsTop")) ? 0 : list.size(), item);
            }
        }
        return list;
    }

    /** An empty filter (or the city 全国, the whole country) matches everything; otherwise the value must equal it. */
    static boolean matches(String filter, Object value) {
        return isEmpty(filter) || "全国".equals(filter) || filter.equals(value);
    }

    /** Validity filter "N天内": the validity date lies within the next N days. */
    private static boolean within(String filter, String validity) {
        if (isEmpty(filter)) {
            return true;
        }
        int days = Integer.parseInt(filter.replaceAll("\\D", ""));
        String limit = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
        return validity.compareTo(limit) <= 0;
    }

    private String truckName(String id) {
        for (JsonElement truck : server.catalog.getAsJsonArray("CarDeliver")) {
            if (id(truck).equals(id)) {
                return name(truck, "Name");
            }
        }
        return "";
    }

    /** The entries under one catalogue entry: a brand's series, a series' models, a category's third level. */
    private JsonElement children(String level, String childKey, String id) {
        JsonArray found = new JsonArray();
        collect(server.catalog, level, childKey, id, found);
        return found;
    }

    private static void collect(JsonElement e, String level, String childKey, String id, JsonArray found) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (entry.getKey().equals(level) && entry.getValue().isJsonArray()) {
                    for (JsonElement child : entry.getValue().getAsJsonArray()) {
                        if (id(child).equals(id)) {
                            found.addAll(child.getAsJsonObject().getAsJsonArray(childKey));
                        }
                    }
                }
                collect(entry.getValue(), level, childKey, id, found);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                collect(child, level, childKey, id, found);
            }
        }
    }

    /** Brand, series and model names of a brand/series/model id triple from the catalogue, or null. */
    String[] modelName(String brand, String series, String model) {
        for (JsonElement b : server.catalog.getAsJsonArray("Brands")) {
            if (id(b).equals(brand)) {
                for (JsonElement s : b.getAsJsonObject().getAsJsonArray("Series")) {
                    if (id(s).equals(series)) {
                        for (JsonElement m : s.getAsJsonObject().getAsJsonArray("Models")) {
                            if (id(m).equals(model)) {
                                return new String[]{name(b, "CarTypeName"), name(s, "Name"), name(m, "Name")};
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The name of a second or third level category id, or "". */
    String categoryName(String id) {
        for (JsonElement top : server.catalog.getAsJsonArray("Categories")) {
            for (JsonElement sec : top.getAsJsonObject().getAsJsonArray("SecModelList")) {
                if (id(sec).equals(id)) {
                    return name(sec, "Name");
                }
                for (JsonElement thi : sec.getAsJsonObject().getAsJsonArray("ThiModelList")) {
                    if (id(thi).equals(id)) {
                        return name(thi, "Name");
                    }
                }
            }
        }
        return "";
    }

    private static String id(JsonElement e) {
        JsonElement id = e.getAsJsonObject().get("Id");
        return id == null ? e.getAsJsonObject().get("ID").getAsString() : id.getAsString();
    }

    private static String name(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }
}
