/*
 * Serves the home tab's endpoints from JSON held in memory. Banners, categories and areas are read
 * from the "home" seed when the object is built. Projects are the store's shared list, which
 * register picks up, so register must run before any handler is called. Image paths are prefixed
 * with the server's base URL on deep copies, so the seed itself stays unchanged. The project list
 * is filtered, sorted by at most one of four numeric fields, and then paged through Store.page.
 * The area list keeps only the cities that some project names.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The home tab: banners, project categories, the project list (filter, sort, page), the cities
 * that have projects, and search suggestions. Seeded from data/home.json (the projects through
 * Store.projects, the catalogue every area reads); images under /static/.
 */
class HomeApi implements StubServer.Api {
    private final List<JsonObject> banners = new ArrayList<>();
    private final JsonArray categories = new JsonArray();
    private final List<JsonObject> areas = new ArrayList<>();
    private List<JsonObject> projects;

    HomeApi() {
        JsonObject seed = Store.seed("home").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            banners.add(e.getAsJsonObject());
        }
        categories.addAll(seed.getAsJsonArray("categories"));
        for (JsonElement e : seed.getAsJsonArray("areas")) {
            areas.add(e.getAsJsonObject());
        }
    }

    @Override
    public void register(StubServer server) {
        projects = server.store.projects;
        // type: APP (the app's banners) or another channel's
        server.on("/banner/list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject banner : banners) {
                if (call.str("type") == null || call.str("type").equals(banner.get("type").getAsString())) {
                    JsonObject shown = banner.deepCopy();
                    shown.addProperty("imgUrl", server.baseUrl() + banner.get("imgUrl").getAsString());
                    list.add(shown);
                }
            }
            return list;
        });

        server.on("/project/category/list", call -> categories);

        // filters keyword (project or merchant name), projStatus, city, province, projType;
        // rstOrder 1/2 interest, 3/4 purchaseAbility, 5/6 creditLine, 7/8 repayPeriod (odd: low
        // to high, even: high to low), absent: seed order; then pageNo, pageSize
        server.on("/project/list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject project : projects) {
                if (matches(project, call)) {
                    JsonObject shown = project.deepCopy();
                    shown.addProperty("projImg", server.baseUrl() + project.get("projImg").getAsString());
                    found.add(shown);
                }
            }
            int order = call.num("rstOrder", 0);
            if (order >= 1 && order <= 8) {
                String key = new String[]{"interest", "purchaseAbility", "creditLine", "repayPeriod"}[(order - 1) / 2];
                Comparator<JsonObject> byKey = Comparator.comparingDouble(p -> p.get(key).getAsDouble());
                found.sort(order % 2 == 1 ? byKey : byKey.reversed());
            }
            int pageNo = Math.max(1, call.num("pageNo", 1));
            int pageSize = Math.max(1, call.num("pageSize", 12));
            JsonObject data = new JsonObject();
            data.addProperty("count", found.size());
            data.addProperty("pageNo", pageNo);
            data.addProperty("pageSize", pageSize);
            data.add("list", Store.page(found, pageNo, pageSize));
            return data;
        });

        // the provinces with the cities that have at least one project
        server.on("/common/area/project", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject area : areas) {
                JsonArray citys = new JsonArray();
                for (JsonElement city : area.getAsJsonArray("citys")) {
                    String code = city.getAsJsonObject().get("cityCode").getAsString();
                    if (projects.stream().anyMatch(p -> code.equals(p.get("city").getAsString()))) {
                        citys.add(city);
                    }
                }
                if (citys.size() > 0) {
                    JsonObject shown = area.deepCopy();
                    shown.add("citys", citys);
                    list.add(shown);
                }
            }
            return list;
        });

        // merchant and project names that hold the keyword, at most 10
        server.on("/merchant/associateSearch", call -> {
            String keyword = call.str("keyword");
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject project : projects) {
                for (String field : new String[]{"merchantName", "projName"}) {
                    String name = project.get(field).getAsString();
                    if (keyword != null && !keyword.trim().isEmpty() && name.contains(keyword.trim()) && names.size() < 10) {
                        names.add(name);
                    }
                }
            }
            JsonArray list = new JsonArray();
            names.forEach(list::add);
            return list;
        });
    }

    private static boolean matches(JsonObject project, Call call) {
        String keyword = call.str("keyword");
        if (keyword != null && !project.get("projName").getAsString().contains(keyword)
                && !project.get("merchantName").getAsString().contains(keyword)) {
            return false;
        }
        return same(call.str("projStatus"), project, "projStatus")
                && same(call.str("city"), project, "city")
                && same(call.str("province"), project, "province")
                && same(call.str("projType"), project, "projType");
    }

    /** True when the filter is not given or the project's field equals it. */
    private static boolean same(String filter, JsonObject project, String field) {
        return filter == null || filter.isEmpty() || filter.equals(project.get(field).getAsString());
    }
}
