/*
 * Stand-in for the driver app's backend: the HTTPS services on the *.example hosts (sign-in,
 * locations, map choice, driver record and side-menu links, trip offers and the trip's course,
 * trip chat, support tickets, trip finance and rating, wallet and settlement, performance report,
 * incentive plans, trip history, school-service page), the billing page (always unpaid) and the
 * OSRM-style router on elmap.ir (a straight line with its real length). It is no copy of any of
 * them: every answer is computed here from the in-memory state and the request.
 *
 * Run: java -cp gson-2.15.0.jar stubs/backend/Backend.java stubs/backend/data.json
 * The state is seeded from that data file (restored by /stub/reset.php); TLS comes from
 * keystore.p12 beside it (password: -Dbackend.storepass, default "changeit").
 * Listens on 127.0.0.1:443 and answers by Host header and path (table in routes()).
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Object LOCK = new Object();
    static final DateTimeFormatter GREG = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] BAKHSH = {"فنی", "فروش", "پشتیبانی", "مالی", "مدیریت"};
    static final Set<String> ACTIVE_TRIP = Set.of("accepted", "arrived", "started");
    static final Set<String> PROFILE_LOCKED = Set.of("melicod", "phone", "id", "picurl");

    static Path dataFile;
    static State st;
    static final Map<String, Function<Req, Res>> ROUTES = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        dataFile = Path.of(args.length > 0 ? args[0] : "stubs/backend/data.json");
        String address = args.length > 1 ? args[1] : "127.0.0.1";
        st = load();
        char[] pass = System.getProperty("backend.storepass", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dataFile.resolveSibling("keystore.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        } catch (BindException e) {
            System.err.println("Backend: cannot listen on " + address + ":443 (" + e.getMessage()
                    + "); is it already running?");
            System.exit(2);
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        routes();
        server.createContext("/", Backend::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("Backend: listening on https://" + address + ":443, data " + dataFile);
    }

    static State load() throws Exception {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, State.class);
        }
    }

    // ------------------------------------------------------------------ routing

    static void routes() {
        ROUTES.put("ride-service.example/driverapp/driverlogin.php", Backend::login);
        ROUTES.put("ride-service.example/driverapp/student_travel.php", Backend::studentTravel);
        ROUTES.put("driver-api.example/app/locationdriver.php", Backend::location);
        ROUTES.put("rides.example/driverapi/locationdriver.php", Backend::location);
        ROUTES.put("driver-api.example/app/chengmap.php", r -> json(m("map", st.settings.map)));
        ROUTES.put("driver-portal.example/api/get_driver.php", Backend::getDriver);
        ROUTES.put("driver-portal.example/api/update_driver.php", Backend::updateDriver);
        ROUTES.put("driver-portal.example/api/get_links.php", Backend::getLinks);
        ROUTES.put("driver-portal.example/api/get_trips.php", Backend::getTrips);
        ROUTES.put("rides.example/driverapi/check_trip.php", Backend::checkTrip);
        ROUTES.put("rides.example/driverapi/respond_trip.php", Backend::respondTrip);
        ROUTES.put("rides.example/driverapi/current_trip.php", Backend::currentTrip);
        ROUTES.put("rides.example/driverapi/trip_status.php", Backend::tripStatus);
        ROUTES.put("rides.example/app/get_messages_du.php", Backend::getTripChat);
        ROUTES.put("rides.example/app/send_message_du.php", Backend::sendTripChat);
        ROUTES.put("ridehail.example/driverapp/get_tickets.php", Backend::getTickets);
        ROUTES.put("ridehail.example/driverapp/create_ticket.php", Backend::createTicket);
        ROUTES.put("ridehail.example/driverapp/get_messages.php", Backend::getTicketMessages);
        ROUTES.put("ridehail.example/driverapp/send_message.php", Backend::sendTicketMessage);
        ROUTES.put("driver-backend.example/app/get_trip_finance.php", Backend::tripFinance);
        ROUTES.put("driver-backend.example/app/get_scorebase.php", Backend::scoreBase);
        ROUTES.put("driver-backend.example/app/submit_comment.php", Backend::submitComment);
        ROUTES.put("ridecompany.example/app/malidriver.php", Backend::mali);
        ROUTES.put("ridecompany.example/app/pardakhtdriver.php", Backend::payment);
        ROUTES.put("taxi-service.example/app/performance_report.php", Backend::performance);
        ROUTES.put("rideapp.example/driverapp/incentive_plans.php", Backend::incentive);
    }

    static void serve(HttpExchange ex) {
        Res res;
        Req req = null;
        try {
            req = Req.of(ex);
            synchronized (LOCK) {
                res = dispatch(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = json(500, m("success", false, "error", "خطای داخلی سرور: " + e));
        }
        try {
            System.out.println(ex.getRequestMethod() + " " + (req == null ? "?" : req.host + req.path)
                    + " -> " + res.code);
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) ex.getResponseBody().write(res.body);
        } catch (Exception e) {
            System.err.println("Backend: reply failed: " + e);
        } finally {
            ex.close();
        }
    }

    static Res dispatch(Req r) throws Exception {
        if (r.path.startsWith("/stub/")) {
            switch (r.path) {
                case "/stub/reset.php":
                    st = load();
                    return json(m("success", true, "message", "state restored from " + dataFile.getFileName()));
                case "/stub/request_trip.php":
                    return requestTrip(r);
                case "/stub/set_map.php":
                    return setMap(r);
                case "/stub/driver_location.php": {
                    Driver d = driver(r.get("iddriver"));
                    if (d == null) return json(404, m("success", false, "message", "راننده یافت نشد"));
                    return json(m("success", true, "lat", d.lat, "long", d.lng, "last_seen", d.last_seen));
                }
                default:
                    return json(404, m("success", false, "error", "no such stub call"));
            }
        }
        Function<Req, Res> h = ROUTES.get(r.host + r.path);
        if (h != null) return h.apply(r);
        if (r.host.equals("elmap.ir") && r.path.startsWith("/route/v1/")) return route(r);
        if (r.host.equals("driver-portal.example") && r.path.endsWith(".png")) return image(r);
        for (Page p : st.pages) {
            if (p.address.equals(r.host + r.path)) return html(200, p.title, p.body);
        }
        return json(404, m("success", false, "error", "not found: " + r.host + r.path));
    }

    // ------------------------------------------------------------------ sign-in, location, driver

    /** Plain text: "0" when no driver has this phone and national code, else the driver as JSON. */
    static Res login(Req r) {
        String phone = r.get("phone"), pass = r.get("pass");
        for (Driver d : st.drivers) {
            if (d.phone.equals(phone) && d.melicod.equals(pass)) {
                return text(GSON.toJson(m("id", d.id, "melicod", d.melicod, "fullname", d.info.get("fullname"))));
            }
        }
        return text("0");
    }

    static Res location(Req r) {
        Driver d = driver(r.get("iddriver"));
        if (d == null) return json(m("success", false, "message", "راننده یافت نشد"));
        Double lat = num(r.get("lat")), lng = num(r.get("long"));
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return json(400, m("success", false, "message", "مختصات نامعتبر است"));
        }
        d.lat = lat;
        d.lng = lng;
        d.last_seen = gregNow();
        return json(m("success", true, "message", "موقعیت ثبت شد"));
    }

    static Res getDriver(Req r) {
        Driver d = driver(r.get("melicod"));
        if (d == null) return json(404, m("error", "راننده یافت نشد"));
        return json(driverJson(d));
    }

    static Map<String, Object> driverJson(Driver d) {
        Map<String, Object> o = m("id", d.id, "melicod", d.melicod, "phone", d.phone);
        o.putAll(d.info);
        return o;
    }

    static Res updateDriver(Req r) {
        Driver d = driver(r.get("melicod"));
        if (d == null) return json(m("success", false, "message", "راننده یافت نشد"));
        Map<String, String> changes = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (d.info.containsKey(e.getKey()) && !PROFILE_LOCKED.contains(e.getKey())) {
                changes.put(e.getKey(), e.getValue().trim());
            }
        }
        if (changes.isEmpty()) return json(m("success", false, "message", "هیچ فیلد قابل ویرایشی ارسال نشده است"));
        if (changes.containsKey("fullname") && changes.get("fullname").isEmpty()) {
            return json(m("success", false, "message", "نام و نام خانوادگی نمی‌تواند خالی باشد"));
        }
        String bad = badFormat(changes, "shaba", "IR\\d{24}", "شماره شبا باید با IR و ۲۴ رقم باشد");
        if (bad == null) bad = badFormat(changes, "cartbank", "\\d{16}", "شماره کارت باید ۱۶ رقم باشد");
        if (bad == null) bad = badFormat(changes, "postcod", "\\d{10}", "کد پستی باید ۱۰ رقم باشد");
        if (bad != null) return json(m("success", false, "message", bad));
        d.info.putAll(changes);
        return json(m("success", true, "message", "اطلاعات با موفقیت ثبت شد",
                "updated", new ArrayList<>(changes.keySet()), "driver", driverJson(d)));
    }

    static String badFormat(Map<String, String> changes, String key, String regex, String message) {
        String v = changes.get(key);
        return v != null && !v.isEmpty() && !v.matches(regex) ? message : null;
    }

    static Res getLinks(Req r) {
        List<Map<String, Object>> data = new ArrayList<>();
        st.links.stream().filter(l -> l.active).sorted(Comparator.comparingInt(l -> l.sort_order))
                .forEach(l -> data.add(m("id", l.id, "title", l.title, "description", l.description,
                        "url", l.url, "icon_url", l.icon_url)));
        return json(m("success", true, "message", data.size() + " لینک", "data", data));
    }

    static Res getTrips(Req r) {
        Driver d = driver(r.get("melicod"));
        if (d == null) return json(m("success", false, "message", "راننده یافت نشد"));
        List<Map<String, Object>> out = new ArrayList<>();
        st.trips.stream().filter(t -> d.melicod.equals(t.driver) && t.end_date != null)
                .sorted(Comparator.comparing((Trip t) -> t.end_date).reversed())
                .forEach(t -> {
                    Passenger p = passenger(t.passenger);
                    out.add(m("idsafar", String.valueOf(t.id), "iduser", String.valueOf(t.passenger),
                            "iddriver", d.melicod, "status", t.status, "cancelled_by", t.cancelled_by,
                            "passenger_name", p == null ? "" : p.fullname,
                            "driver_name", d.info.get("fullname"), "picurl", d.info.get("picurl"),
                            "car", carText(d), "startaddress", t.startaddress, "endaddress", t.endaddress,
                            "price", t.price, "payment_method", t.payment_method, "date", t.end_date,
                            "score", t.score));
                });
        return json(m("success", true, "trips", out));
    }

    static String carText(Driver d) {
        return (d.info.getOrDefault("namecar", "") + " " + d.info.getOrDefault("carcolor", "")).trim();
    }

    static Res setMap(Req r) {
        String map = r.get("map");
        if (!map.equals("openstreet") && !map.equals("mapir")) {
            return json(m("success", false, "message", "map must be openstreet or mapir"));
        }
        st.settings.map = map;
        return json(m("success", true, "map", map));
    }

    // ------------------------------------------------------------------ trips

    static Res requestTrip(Req r) {
        Passenger p = r.get("passenger_id").isEmpty() ? st.passengers.get(0) : passenger(intOr(r.get("passenger_id"), -1));
        if (p == null) return json(m("success", false, "message", "مسافر یافت نشد"));
        for (Trip t : st.trips) {
            if (t.passenger == p.id && (t.status.equals("pending") || ACTIVE_TRIP.contains(t.status))) {
                return json(m("success", false, "message", "این مسافر سفر باز دارد", "trip_id", t.id));
            }
        }
        Double la1 = num(r.get("pickup_lat")), lo1 = num(r.get("pickup_lng"));
        Double la2 = num(r.get("destination_lat")), lo2 = num(r.get("destination_lng"));
        if (la1 == null || lo1 == null || la2 == null || lo2 == null) {
            return json(m("success", false, "message", "مختصات مبدا و مقصد لازم است"));
        }
        String target = r.get("iddriver");
        if (!target.isEmpty() && driver(target) == null) return json(m("success", false, "message", "راننده یافت نشد"));
        String pay = r.get("payment_method").isEmpty() ? "naghdi" : r.get("payment_method");
        if (!pay.equals("naghdi") && !pay.equals("online")) {
            return json(m("success", false, "message", "payment_method must be naghdi or online"));
        }
        double meters = haversine(la1, lo1, la2, lo2);
        long price;
        if (r.get("userprice").isEmpty()) {
            price = Math.round((st.settings.base_fare + st.settings.per_km * meters / 1000) / 1000.0) * 1000;
        } else {
            Double given = num(r.get("userprice"));
            if (given == null || given <= 0) return json(m("success", false, "message", "userprice نامعتبر است"));
            price = Math.round(given);
        }
        Trip t = new Trip();
        t.id = st.trips.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        t.passenger = p.id;
        t.status = "pending";
        t.offered_to = target.isEmpty() ? null : target;
        t.pickup_lat = la1;
        t.pickup_lng = lo1;
        t.destination_lat = la2;
        t.destination_lng = lo2;
        t.startaddress = r.get("startaddress").isEmpty() ? coordText(la1, lo1) : r.get("startaddress");
        t.endaddress = r.get("endaddress").isEmpty() ? coordText(la2, lo2) : r.get("endaddress");
        t.price = price;
        t.payment_method = pay;
        t.date = jalaliNow();
        t.rejected_by = new ArrayList<>();
        st.trips.add(t);
        return json(m("success", true, "trip_id", t.id, "userprice", price, "distance_m", Math.round(meters)));
    }

    static Res checkTrip(Req r) {
        Driver d = driver(r.get("iddriver"));
        if (d == null) return json(m("success", false, "message", "راننده یافت نشد"));
        d.last_seen = gregNow();
        if (activeTrip(d) != null) return json(m("success", true, "has_trip", false));
        for (Trip t : st.trips) {
            if (t.status.equals("pending") && offeredTo(t, d)) {
                return json(m("success", true, "has_trip", true, "trip", tripJson(t)));
            }
        }
        return json(m("success", true, "has_trip", false));
    }

    static boolean offeredTo(Trip t, Driver d) {
        return (t.offered_to == null || t.offered_to.equals(d.melicod))
                && (t.rejected_by == null || !t.rejected_by.contains(d.melicod));
    }

    static Res respondTrip(Req r) {
        Driver d = driver(r.get("iddriver"));
        if (d == null) return json(m("success", false, "message", "راننده یافت نشد"));
        Trip t = trip(r.get("trip_id"));
        if (t == null) return json(m("success", false, "message", "سفر یافت نشد"));
        if (!t.status.equals("pending") || !offeredTo(t, d)) {
            return json(m("success", false, "message", "این سفر دیگر در دسترس نیست", "status", t.status));
        }
        String action = r.get("action").toUpperCase(Locale.ROOT);
        if (action.equals("ACCEPT")) {
            if (activeTrip(d) != null) return json(m("success", false, "message", "شما یک سفر فعال دارید"));
            t.status = "accepted";
            t.driver = d.melicod;
            return json(m("success", true, "message", "سفر پذیرفته شد", "trip_id", String.valueOf(t.id), "status", t.status));
        } else if (action.equals("REJECT")) {
            if (t.rejected_by == null) t.rejected_by = new ArrayList<>();
            t.rejected_by.add(d.melicod);
            return json(m("success", true, "message", "سفر رد شد", "trip_id", String.valueOf(t.id), "status", t.status));
        }
        return json(m("success", false, "message", "عملیات نامعتبر است"));
    }

    static Res currentTrip(Req r) {
        Driver d = driver(r.get("iddriver"));
        if (d == null) return json(m("success", false, "message", "راننده یافت نشد"));
        Trip t = activeTrip(d);
        if (t == null) return json(m("success", true, "has_trip", false));
        return json(m("success", true, "has_trip", true, "trip", tripJson(t)));
    }

    static Map<String, Object> tripJson(Trip t) {
        Passenger p = passenger(t.passenger);
        double meters = haversine(t.pickup_lat, t.pickup_lng, t.destination_lat, t.destination_lng);
        return m("trip_id", String.valueOf(t.id), "status", t.status,
                "passenger_id", String.valueOf(t.passenger),
                "passenger_name", p == null ? "" : p.fullname, "passenger_phone", p == null ? "" : p.phone,
                "pickup_lat", t.pickup_lat, "pickup_lng", t.pickup_lng,
                "destination_lat", t.destination_lat, "destination_lng", t.destination_lng,
                "startaddress", t.startaddress, "endaddress", t.endaddress,
                "userprice", String.valueOf(t.price), "payment_method", t.payment_method,
                "distance", String.format(Locale.US, "%.1f کیلومتر", meters / 1000),
                "distance_m", Math.round(meters), "date", t.date);
    }

    static Res tripStatus(Req r) {
        Driver d = driver(r.get("iddriver"));
        if (d == null) return json(m("success", false, "message", "راننده یافت نشد"));
        Trip t = trip(r.get("trip_id"));
        if (t == null || !d.melicod.equals(t.driver)) return json(m("success", false, "message", "سفر یافت نشد"));
        String to = r.get("status");
        String from = t.status;
        boolean ok;
        switch (to) {
            case "arrived": ok = from.equals("accepted"); break;
            case "started": ok = from.equals("arrived"); break;
            case "finished": ok = from.equals("started"); break;
            case "cancelled": ok = ACTIVE_TRIP.contains(from); break;
            default:
                return json(m("success", false, "message", "وضعیت نامعتبر است", "status", from));
        }
        if (!ok) {
            return json(m("success", false, "message", "تغییر وضعیت از " + from + " به " + to + " ممکن نیست", "status", from));
        }
        t.status = to;
        Map<String, Object> out = m("success", true, "message", "وضعیت سفر ثبت شد",
                "trip_id", String.valueOf(t.id), "status", to, "iduser", String.valueOf(t.passenger));
        if (to.equals("cancelled")) {
            t.cancelled_by = "driver";
            t.end_date = jalaliNow();
        } else if (to.equals("finished")) {
            t.end_date = jalaliNow();
            book(d, t);
            evaluatePlans(d);
            out.put("finance", m("price", t.price, "payment_method", t.payment_method,
                    "porsant_amount", t.porsant_amount, "maliat_amount", t.maliat_amount,
                    "mablag_khales", t.price - t.porsant_amount - t.maliat_amount, "balance", d.balance));
        }
        return json(out);
    }

    /**
     * Books a finished trip: commission (none while a zero-commission reward runs), tax on the
     * commission, and the change to the balance. A cash trip was paid to the driver in hand, so
     * only commission and tax leave the balance; an online one credits the net amount.
     */
    static void book(Driver d, Trip t) {
        double pp = commissionFree(d) ? 0 : porsantPercent(d);
        double mp = st.settings.maliat_percent;
        t.porsant_percent = pp;
        t.maliat_percent = mp;
        t.porsant_amount = Math.round(t.price * pp / 100);
        t.maliat_amount = Math.round(t.porsant_amount * mp / 100);
        long change = t.payment_method.equals("online")
                ? t.price - t.porsant_amount - t.maliat_amount
                : -(t.porsant_amount + t.maliat_amount);
        Details det = new Details();
        det.mablag_kol = t.price;
        det.porsant_percent = pp;
        det.porsant_amount = t.porsant_amount;
        det.maliat_percent = mp;
        det.maliat_amount = t.maliat_amount;
        det.mablag_khales = change;
        det.payment_method = t.payment_method;
        Txn x = addTxn(d, change >= 0 ? "credit" : "debit", "سفر #" + t.id, Math.abs(change), "trip", "completed", t.id, change);
        det.mojodi_ghabl = x.details_before;
        det.mojodi_bad = d.balance;
        x.details = det;
    }

    static Txn addTxn(Driver d, String type, String description, long amount, String category, String status,
                      int tripId, long balanceChange) {
        Txn x = new Txn();
        x.id = st.transactions.stream().mapToInt(y -> y.id).max().orElse(0) + 1;
        x.driver = d.melicod;
        x.type = type;
        x.description = description;
        x.transaction_date = jalaliNow();
        x.amount = amount;
        x.category = category;
        x.status = status;
        x.trip_id = tripId;
        x.details_before = d.balance;
        d.balance += balanceChange;
        st.transactions.add(x);
        return x;
    }

    static double porsantPercent(Driver d) {
        return d.porsant_percent != null ? d.porsant_percent : st.settings.porsant_percent;
    }

    static boolean commissionFree(Driver d) {
        for (Enrollment e : st.enrollments) {
            Plan p = plan(e.plan_id);
            if (e.driver_melicod.equals(d.melicod) && e.status.equals("completed") && p != null
                    && "zero_commission".equals(p.reward_type) && e.completion_date != null
                    && p.commission_free_days != null) {
                LocalDate done = LocalDateTime.parse(e.completion_date, GREG).toLocalDate();
                if (!LocalDate.now().isAfter(done.plusDays(p.commission_free_days))) return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ trip chat

    static Res getTripChat(Req r) {
        Trip t = trip(r.get("idsafar"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (t == null || !partyOf(t, r.get("user_id"))) return json(out);
        for (ChatMsg c : st.trip_messages) {
            if (c.idsafar == t.id) {
                out.add(m("id", String.valueOf(c.id), "idsafar", String.valueOf(c.idsafar), "sender_id", c.sender_id,
                        "sender_type", c.sender_type, "message", c.message, "time", c.time));
            }
        }
        return json(out);
    }

    static boolean partyOf(Trip t, String who) {
        return who.equals(t.driver) || who.equals(String.valueOf(t.passenger));
    }

    static Res sendTripChat(Req r) {
        Trip t = trip(r.get("idsafar"));
        if (t == null) return json(m("success", false, "message", "سفر یافت نشد"));
        if (!partyOf(t, r.get("sender_id"))) return json(m("success", false, "message", "فرستنده عضو این سفر نیست"));
        String text = r.get("message").trim();
        if (text.isEmpty()) return json(m("success", false, "message", "پیام خالی است"));
        ChatMsg c = new ChatMsg();
        c.id = st.trip_messages.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        c.idsafar = t.id;
        c.sender_id = r.get("sender_id");
        c.sender_type = r.get("sender_type").isEmpty() ? "user" : r.get("sender_type");
        c.message = text;
        c.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        st.trip_messages.add(c);
        return json(m("success", true, "id", c.id));
    }

    // ------------------------------------------------------------------ support tickets

    static Res getTickets(Req r) {
        String user = r.get("userid");
        List<Map<String, Object>> out = new ArrayList<>();
        st.tickets.stream().filter(t -> t.userid.equals(user)).sorted(Comparator.comparingInt((Ticket t) -> t.id).reversed())
                .forEach(t -> out.add(m("id", t.id, "title", t.title, "model", t.model, "userid", t.userid,
                        "matn", t.matn, "date", t.date, "dateedit", t.dateedit, "bakhsh", t.bakhsh, "status", t.status)));
        return json(out);
    }

    static Res createTicket(Req r) {
        String title = r.get("title").trim(), matn = r.get("matn").trim(), bakhsh = r.get("bakhsh");
        if (driver(r.get("userid")) == null) return json(m("success", false, "message", "کاربر یافت نشد"));
        if (title.isEmpty() || matn.isEmpty()) return json(m("success", false, "message", "عنوان و متن تیکت الزامی است"));
        if (!List.of(BAKHSH).contains(bakhsh)) return json(m("success", false, "message", "بخش انتخاب شده نامعتبر است"));
        Ticket t = new Ticket();
        t.id = st.tickets.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        t.title = title;
        t.model = r.get("model").trim();
        t.userid = r.get("userid");
        t.matn = matn;
        t.date = jalaliNow();
        t.dateedit = t.date;
        t.bakhsh = bakhsh;
        t.status = "in_progress";
        st.tickets.add(t);
        return json(m("success", true, "message", "تیکت ثبت شد", "id", t.id));
    }

    static Res getTicketMessages(Req r) {
        int id = intOr(r.get("ticket_id"), -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (TicketMsg x : st.ticket_messages) {
            if (x.ticket_id == id) {
                out.add(m("id", x.id, "ticket_id", x.ticket_id, "content", x.content,
                        "sender_name", senderName(x), "sender_type", x.sender_type, "date", x.date));
            }
        }
        return json(out);
    }

    static String senderName(TicketMsg x) {
        if ("admin".equals(x.sender_type)) return "پشتیبانی";
        Driver d = driver(x.sender_id);
        return d == null ? "کاربر" : d.info.get("fullname");
    }

    static Res sendTicketMessage(Req r) {
        int id = intOr(r.get("ticket_id"), -1);
        Ticket t = st.tickets.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (t == null) return json(m("success", false, "message", "تیکت یافت نشد"));
        String type = r.get("sender_type").isEmpty() ? "driver" : r.get("sender_type");
        if (!type.equals("admin") && !t.userid.equals(r.get("sender_id"))) {
            return json(m("success", false, "message", "این تیکت متعلق به شما نیست"));
        }
        String content = r.get("content").trim();
        if (content.isEmpty()) return json(m("success", false, "message", "متن پیام خالی است"));
        TicketMsg x = new TicketMsg();
        x.id = st.ticket_messages.stream().mapToInt(y -> y.id).max().orElse(0) + 1;
        x.ticket_id = id;
        x.content = content;
        x.sender_id = r.get("sender_id");
        x.sender_type = type;
        x.date = jalaliNow();
        st.ticket_messages.add(x);
        t.dateedit = x.date;
        t.status = type.equals("admin") ? "answered" : "in_progress";
        return json(m("success", true, "message", "پیام ارسال شد", "id", x.id));
    }

    // ------------------------------------------------------------------ end of trip

    static Res tripFinance(Req r) {
        Trip t = trip(r.get("idsafar"));
        if (t == null || !r.get("iddriver").equals(t.driver)) return json(m("status", "error", "message", "سفر یافت نشد"));
        if (!t.status.equals("finished")) return json(m("status", "error", "message", "سفر هنوز پایان نیافته است"));
        return json(m("status", "success", "data", m("idsafar", String.valueOf(t.id), "price", t.price,
                "payment_method", t.payment_method, "porsant_amount", t.porsant_amount,
                "maliat_amount", t.maliat_amount, "mablag_khales", t.price - t.porsant_amount - t.maliat_amount,
                "date", t.end_date)));
    }

    static Res scoreBase(Req r) {
        String use = r.get("use");
        List<Map<String, Object>> data = new ArrayList<>();
        for (Criterion c : st.rating_criteria) {
            if (use.isEmpty() || use.equals(c.use)) data.add(m("id", c.id, "name", c.name, "use", c.use));
        }
        return json(m("status", "success", "data", data));
    }

    static Res submitComment(Req r) {
        Trip t = trip(r.get("idsafar"));
        String sender = r.get("sender");
        if (t == null || !t.status.equals("finished")) return json(m("status", "error", "message", "سفر پایان‌یافته‌ای با این شناسه نیست"));
        if (!r.get("iddriver").equals(t.driver) || !r.get("iduser").equals(String.valueOf(t.passenger))) {
            return json(m("status", "error", "message", "راننده یا مسافر با این سفر نمی‌خواند"));
        }
        if (!sender.equals("driver") && !sender.equals("passenger")) return json(m("status", "error", "message", "فرستنده نامعتبر است"));
        int score = intOr(r.get("score"), 0);
        if (score < 1 || score > 5) return json(m("status", "error", "message", "امتیاز باید بین ۱ تا ۵ باشد"));
        for (Comment c : st.comments) {
            if (c.idsafar == t.id && c.sender.equals(sender)) return json(m("status", "error", "message", "برای این سفر قبلاً نظر ثبت شده است"));
        }
        Comment c = new Comment();
        c.id = st.comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        c.idsafar = t.id;
        c.iddriver = t.driver;
        c.iduser = String.valueOf(t.passenger);
        c.sender = sender;
        c.score = score;
        c.description = r.get("description").trim();
        c.reasons = r.get("reasons");
        c.date = jalaliNow();
        st.comments.add(c);
        if (sender.equals("passenger")) t.score = score;
        return json(m("status", "success", "message", "نظر ثبت شد", "id", c.id));
    }

    // ------------------------------------------------------------------ wallet

    static Res mali(Req r) {
        Driver d = driver(r.get("melicod"));
        if (d == null) return json(404, m("success", false, "error", "راننده یافت نشد"));
        long settleable = Math.max(0, d.balance - st.settings.reserve_amount);
        if (r.method.equals("POST")) {
            if (settleable < st.settings.min_settlement) {
                return json(m("success", false, "error", String.format(Locale.US,
                        "حداقل مبلغ قابل تسویه %,d تومان است", st.settings.min_settlement)));
            }
            Settlement s = new Settlement();
            s.id = st.settlements.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            s.driver = d.melicod;
            s.amount = settleable;
            s.request_date = jalaliNow();
            s.status = "pending";
            st.settlements.add(s);
            addTxn(d, "debit", "درخواست تسویه #" + s.id, settleable, "settlement", "pending", 0, -settleable);
            return json(m("success", true, "settlement_id", s.id, "settlement_amount", settleable, "remaining_balance", d.balance));
        }
        Settlement last = null;
        for (Settlement s : st.settlements) {
            if (s.driver.equals(d.melicod) && (last == null || s.request_date.compareTo(last.request_date) >= 0)) last = s;
        }
        List<Map<String, Object>> recent = new ArrayList<>();
        st.transactions.stream().filter(x -> x.driver.equals(d.melicod))
                .sorted(Comparator.comparing((Txn x) -> x.transaction_date).thenComparingInt(x -> x.id).reversed())
                .limit(20)
                .forEach(x -> recent.add(m("id", x.id, "type", x.type, "description", x.description,
                        "transaction_date", x.transaction_date, "amount", x.amount, "category", x.category,
                        "status", x.status, "trip_id", x.trip_id, "details", x.details)));
        return json(m("success", true, "balance", d.balance, "porsant_percent", commissionFree(d) ? 0.0 : porsantPercent(d),
                "maliat_percent", st.settings.maliat_percent, "settleable_amount", settleable,
                "reserve_amount", st.settings.reserve_amount,
                "last_settlement", last == null ? null : m("id", last.id, "amount", last.amount,
                        "request_date", last.request_date, "status", last.status),
                "recent_transactions", recent));
    }

    /** The billing gateway can't be had here: the page shows the order and says it is unpaid. */
    static Res payment(Req r) {
        Driver d = driver(r.get("melicod"));
        if (d == null) return html(404, "پرداخت", "<p>راننده‌ای با این کد ملی یافت نشد.</p>");
        Double amount = num(r.get("amount"));
        if (amount == null || amount < st.settings.min_topup) {
            return html(400, "پرداخت", String.format(Locale.US, "<p>مبلغ نامعتبر است؛ حداقل %,d تومان.</p>", st.settings.min_topup));
        }
        return html(200, "افزایش موجودی", String.format(Locale.US,
                "<p>راننده: %s</p><p>مبلغ: %,d تومان</p><p>موجودی فعلی: %,d تومان</p>"
                        + "<p id=\"status\" data-status=\"unpaid\"><b>وضعیت: پرداخت نشده</b> — درگاه پرداخت در این محیط در دسترس نیست"
                        + " و مبلغی به حساب شما افزوده نشد.</p>",
                esc(d.info.get("fullname")), Math.round(amount), d.balance));
    }

    // ------------------------------------------------------------------ performance report

    static Res performance(Req r) {
        Driver d = driver(r.get("iddriver"));
        if (d == null) return json(m("success", false, "message", "راننده یافت نشد"));
        String action = r.get("action");
        String prefix;
        int year = 0, month = 0;
        if (action.equals("daily_report")) {
            String date = r.get("date").trim();
            if (!date.matches("\\d{4}/\\d{2}/\\d{2}")) return json(m("success", false, "message", "تاریخ باید به شکل YYYY/MM/DD باشد"));
            prefix = date;
        } else if (action.equals("monthly_report")) {
            year = intOr(r.get("year"), 0);
            month = intOr(r.get("month"), 0);
            if (year < 1000 || month < 1 || month > 12) return json(m("success", false, "message", "ماه یا سال نامعتبر است"));
            prefix = String.format(Locale.US, "%04d/%02d/", year, month);
        } else {
            return json(m("success", false, "message", "عملیات نامعتبر است"));
        }
        long income = 0, commission = 0, tax = 0;
        int completed = 0, byDriver = 0, byPassenger = 0, rated = 0;
        double scores = 0;
        List<Map<String, Object>> details = new ArrayList<>();
        List<Trip> trips = new ArrayList<>();
        for (Trip t : st.trips) {
            if (d.melicod.equals(t.driver) && t.end_date != null && t.end_date.startsWith(prefix)) trips.add(t);
        }
        trips.sort(Comparator.comparing(t -> t.end_date));
        for (Trip t : trips) {
            if (t.status.equals("cancelled")) {
                if ("driver".equals(t.cancelled_by)) byDriver++; else byPassenger++;
            } else if (t.status.equals("finished")) {
                completed++;
                income += t.price;
                commission += t.porsant_amount;
                tax += t.maliat_amount;
                if (t.score != null) {
                    rated++;
                    scores += t.score;
                }
                details.add(m("idsafar", String.valueOf(t.id), "transaction_date", t.end_date, "mablag_kol", t.price,
                        "porsant_amount", t.porsant_amount, "maliat_amount", t.maliat_amount,
                        "score", t.score == null ? 0 : t.score));
            }
        }
        Map<String, Object> out = m("success", true,
                "income", m("total_income", income, "total_commission", commission, "total_tax", tax),
                "trips", m("completed", completed, "cancelled_by_driver", byDriver, "cancelled_by_passenger", byPassenger),
                "rating", m("average", rated == 0 ? 0.0 : Math.round(scores / rated * 10) / 10.0, "count", rated),
                "trip_details", details);
        if (month > 0) {
            List<Map<String, Object>> days = new ArrayList<>();
            for (int day = 1; day <= jalaliMonthLength(year, month); day++) {
                String date = prefix + String.format(Locale.US, "%02d", day);
                long sum = trips.stream().filter(t -> t.status.equals("finished") && t.end_date.startsWith(date))
                        .mapToLong(t -> t.price).sum();
                days.add(m("day", day, "date", date, "daily_income", sum));
            }
            out.put("daily_income", days);
        }
        return json(out);
    }

    // ------------------------------------------------------------------ incentive plans

    static Res incentive(Req r) {
        Driver d = driver(r.get("driver_melicod"));
        if (d == null) return json(m("success", false, "message", "راننده یافت نشد"));
        String action = r.get("action");
        switch (action) {
            case "get_available_plans": {
                List<Map<String, Object>> plans = new ArrayList<>();
                for (Plan p : st.plans) {
                    if (p.is_active == 1 && !ended(p)) plans.add(planJson(p, d));
                }
                return json(m("success", true, "message", plans.size() + " طرح", "has_active_plan",
                        activeEnrollment(d) != null, "plans", plans));
            }
            case "get_plan_details": {
                Plan p = plan(intOr(r.get("plan_id"), -1));
                if (p == null) return json(m("success", false, "message", "طرح یافت نشد"));
                return json(m("success", true, "message", "", "plan", planJson(p, d)));
            }
            case "enroll_in_plan": {
                Plan p = plan(intOr(r.get("plan_id"), -1));
                if (p == null || p.is_active != 1 || ended(p)) return json(m("success", false, "message", "طرح فعال نیست"));
                if (!hasAccess(p, d)) return json(m("success", false, "message", "شما به این طرح دسترسی ندارید"));
                if (!hasCapacity(p)) return json(m("success", false, "message", "ظرفیت این طرح تکمیل شده است"));
                Enrollment old = activeEnrollment(d);
                if (old != null && old.plan_id == p.id) return json(m("success", false, "message", "شما در این طرح ثبت‌نام کرده‌اید"));
                if (old != null) old.status = "cancelled";
                Enrollment e = new Enrollment();
                e.id = st.enrollments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                e.driver_melicod = d.melicod;
                e.plan_id = p.id;
                e.enrollment_date = gregNow();
                e.status = "active";
                st.enrollments.add(e);
                String msg = "ثبت‌نام در طرح «" + p.title + "» انجام شد"
                        + (old != null ? "؛ طرح قبلی «" + plan(old.plan_id).title + "» لغو شد" : "");
                return json(m("success", true, "message", msg, "enrollment", enrollmentJson(e)));
            }
            case "get_my_active_plan": {
                Enrollment e = activeEnrollment(d);
                if (e == null) return json(m("success", false, "message", "طرح فعالی ندارید", "enrollment", null));
                return json(m("success", true, "message", "", "enrollment", enrollmentJson(e)));
            }
            case "get_plan_progress": {
                Enrollment e = activeEnrollment(d);
                if (e == null) e = st.enrollments.stream().filter(x -> x.driver_melicod.equals(d.melicod)
                        && x.status.equals("completed")).max(Comparator.comparing(x -> x.enrollment_date)).orElse(null);
                if (e == null) return json(m("success", false, "message", "طرحی برای نمایش پیشرفت ندارید", "enrollment", null));
                return json(m("success", true, "message", "", "enrollment", enrollmentJson(e)));
            }
            case "cancel_enrollment": {
                Enrollment e = activeEnrollment(d);
                if (e == null) return json(m("success", false, "message", "طرح فعالی برای لغو ندارید"));
                e.status = "cancelled";
                return json(m("success", true, "message", "ثبت‌نام در طرح «" + plan(e.plan_id).title + "» لغو شد",
                        "enrollment", enrollmentJson(e)));
            }
            default:
                return json(m("success", false, "message", "عملیات نامعتبر است"));
        }
    }

    static boolean ended(Plan p) {
        return p.end_date != null && !p.end_date.isEmpty() && LocalDate.parse(p.end_date.substring(0, 10)).isBefore(LocalDate.now());
    }

    static boolean hasAccess(Plan p, Driver d) {
        return p.is_public == 1 || (p.allowed_drivers != null && p.allowed_drivers.contains(d.melicod));
    }

    static long participants(Plan p) {
        return st.enrollments.stream().filter(e -> e.plan_id == p.id && e.status.equals("active")).count();
    }

    static boolean hasCapacity(Plan p) {
        return p.max_participants == null || p.max_participants <= 0 || participants(p) < p.max_participants;
    }

    static Enrollment activeEnrollment(Driver d) {
        return st.enrollments.stream().filter(e -> e.driver_melicod.equals(d.melicod) && e.status.equals("active"))
                .findFirst().orElse(null);
    }

    static Map<String, Object> planJson(Plan p, Driver d) {
        Enrollment mine = activeEnrollment(d);
        boolean access = hasAccess(p, d), capacity = hasCapacity(p);
        return m("id", p.id, "title", p.title, "description", p.description, "reward_type", p.reward_type,
                "reward_type_text", p.reward_type_text, "target_type", p.target_type,
                "target_type_text", p.target_type_text, "target_value", p.target_value,
                "reward_value", p.reward_value, "start_date", p.start_date, "end_date", p.end_date,
                "start_time", p.start_time, "end_time", p.end_time, "days_of_week", p.days_of_week,
                "is_active", p.is_active, "is_public", p.is_public, "commission_free_days", p.commission_free_days,
                "discount_code", p.discount_code, "discount_place", p.discount_place,
                "discount_percent", p.discount_percent, "max_participants", p.max_participants,
                "current_participants", participants(p), "has_access", access, "has_capacity", capacity,
                "can_enroll", access && capacity && (mine == null || mine.plan_id != p.id),
                "completed_count", st.enrollments.stream().filter(e -> e.plan_id == p.id && e.status.equals("completed")).count());
    }

    /** The enrollment with its plan's terms and its progress, counted from the trips it covers. */
    static Map<String, Object> enrollmentJson(Enrollment e) {
        Plan p = plan(e.plan_id);
        long[] pr = progress(e, p);
        double value = "trip_count".equals(p.target_type) ? pr[0] : pr[1];
        Map<String, Object> o = m("id", e.id, "driver_melicod", e.driver_melicod, "plan_id", e.plan_id,
                "enrollment_date", e.enrollment_date, "status", e.status, "current_progress", value,
                "target_value", p.target_value, "completion_date", e.completion_date, "reward_paid", e.reward_paid,
                "reward_paid_date", e.reward_paid_date, "title", p.title, "description", p.description,
                "reward_type", p.reward_type, "reward_type_text", p.reward_type_text, "reward_value", p.reward_value,
                "target_type", p.target_type, "target_type_text", p.target_type_text, "start_date", p.start_date,
                "end_date", p.end_date, "start_time", p.start_time, "end_time", p.end_time,
                "days_of_week", p.days_of_week, "commission_free_days", p.commission_free_days,
                "discount_code", p.discount_code, "discount_place", p.discount_place,
                "discount_percent", p.discount_percent,
                "progress_percent", Math.min(100.0, Math.round(value * 1000.0 / p.target_value) / 10.0),
                "trip_count", pr[0], "total_amount", pr[1], "remaining", Math.max(0, p.target_value - value));
        return o;
    }

    /** {trip count, revenue} of the driver's finished trips inside the plan's dates, hours and days since enrolling. */
    static long[] progress(Enrollment e, Plan p) {
        String from = jalali(LocalDateTime.parse(e.enrollment_date, GREG));
        String until = e.completion_date != null ? jalali(LocalDateTime.parse(e.completion_date, GREG)) : "9999";
        String planFrom = p.start_date == null || p.start_date.isEmpty() ? "" : jalali(LocalDate.parse(p.start_date.substring(0, 10)).atStartOfDay());
        String planTo = p.end_date == null || p.end_date.isEmpty() ? "9999" : jalali(LocalDate.parse(p.end_date.substring(0, 10)).atTime(23, 59, 59));
        long count = 0, sum = 0;
        for (Trip t : st.trips) {
            if (!e.driver_melicod.equals(t.driver) || !t.status.equals("finished") || t.end_date == null) continue;
            String when = t.end_date;
            if (when.compareTo(from) < 0 || when.compareTo(until) > 0 || when.compareTo(planFrom) < 0 || when.compareTo(planTo) > 0) continue;
            if (!inHours(p, when.substring(11, 16)) || !onDay(p, when)) continue;
            count++;
            sum += t.price;
        }
        return new long[]{count, sum};
    }

    static boolean inHours(Plan p, String hhmm) {
        if (p.start_time == null || p.end_time == null) return true;
        String a = p.start_time.substring(0, 5), b = p.end_time.substring(0, 5);
        return a.compareTo(b) <= 0 ? hhmm.compareTo(a) >= 0 && hhmm.compareTo(b) <= 0
                : hhmm.compareTo(a) >= 0 || hhmm.compareTo(b) <= 0;
    }

    /** days_of_week counts 1 = Saturday … 7 = Friday. */
    static boolean onDay(Plan p, String jalaliDate) {
        if (p.days_of_week == null || p.days_of_week.isEmpty()) return true;
        DayOfWeek dow = LocalDate.ofEpochDay(jalaliToEpochDay(jalaliDate)).getDayOfWeek();
        String n = String.valueOf((dow.getValue() + 1) % 7 + 1);
        for (String s : p.days_of_week.split(",")) if (s.trim().equals(n)) return true;
        return false;
    }

    /** After a finished trip: an active enrollment that reached its target completes and pays its reward. */
    static void evaluatePlans(Driver d) {
        Enrollment e = activeEnrollment(d);
        if (e == null) return;
        Plan p = plan(e.plan_id);
        long[] pr = progress(e, p);
        double value = "trip_count".equals(p.target_type) ? pr[0] : pr[1];
        if (value < p.target_value) return;
        e.status = "completed";
        e.completion_date = gregNow();
        if ("cash".equals(p.reward_type) || "revenue_based".equals(p.reward_type)) {
            long reward = Math.round(p.reward_value);
            addTxn(d, "credit", "پاداش طرح تشویقی: " + p.title, reward, "reward", "completed", 0, reward);
        }
        e.reward_paid = 1;
        e.reward_paid_date = e.completion_date;
    }

    // ------------------------------------------------------------------ school service page

    static Res studentTravel(Req r) {
        Driver d = driver(r.get("melicod"));
        if (d == null) return html(404, "سرویس مدارس", "<p>راننده‌ای با این کد ملی یافت نشد.</p>");
        StringBuilder b = new StringBuilder("<p>راننده: " + esc(d.info.get("fullname")) + "</p>");
        int n = 0;
        for (School s : st.school_services) {
            if (!s.driver.equals(d.melicod)) continue;
            n++;
            b.append("<h2>").append(esc(s.school)).append(" — نوبت ").append(esc(s.shift)).append("</h2>")
                    .append("<p>").append(esc(s.address)).append("</p><table border=\"1\"><tr><th>دانش‌آموز</th>")
                    .append("<th>پایه</th><th>آدرس</th><th>ساعت سوار شدن</th><th>تلفن ولی</th></tr>");
            s.students.stream().sorted(Comparator.comparing(x -> x.pickup_time)).forEach(x -> b.append("<tr><td>")
                    .append(esc(x.name)).append("</td><td>").append(esc(x.grade)).append("</td><td>")
                    .append(esc(x.address)).append("</td><td>").append(esc(x.pickup_time)).append("</td><td>")
                    .append(esc(x.parent_phone)).append("</td></tr>"));
            b.append("</table><p>").append(s.students.size()).append(" دانش‌آموز</p>");
        }
        if (n == 0) b.append("<p>سرویس مدرسه‌ای برای شما ثبت نشده است.</p>");
        return html(200, "سرویس مدارس", b.toString());
    }

    // ------------------------------------------------------------------ routing (OSRM style)

    static Res route(Req r) {
        String[] parts = r.path.split("/");
        // "", "route", "v1", profile, coordinates
        if (parts.length != 5 || !parts[3].equals("driving")) {
            return json(400, m("code", "InvalidUrl", "message", "URL string malformed close to: " + r.path));
        }
        String coords = parts[4].endsWith(".json") ? parts[4].substring(0, parts[4].length() - 5) : parts[4];
        List<double[]> pts = new ArrayList<>();
        for (String c : coords.split(";")) {
            String[] ll = c.split(",");
            Double lon = ll.length == 2 ? num(ll[0]) : null, lat = ll.length == 2 ? num(ll[1]) : null;
            if (lon == null || lat == null || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                return json(400, m("code", "InvalidQuery", "message", "Query string malformed close to: " + c));
            }
            pts.add(new double[]{lon, lat});
        }
        if (pts.size() < 2) return json(400, m("code", "InvalidQuery", "message", "Number of coordinates needs to be at least two."));
        String geometries = r.get("geometries").isEmpty() ? "polyline" : r.get("geometries");
        if (!geometries.equals("geojson")) {
            return json(400, m("code", "InvalidOptions", "message", "only geometries=geojson is served here"));
        }
        double speed = st.settings.avg_speed_kmh / 3.6;
        List<Map<String, Object>> legs = new ArrayList<>();
        List<Map<String, Object>> waypoints = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < pts.size(); i++) {
            double[] p = pts.get(i);
            waypoints.add(m("hint", "", "distance", 0.0, "name", "", "location", List.of(p[0], p[1])));
            if (i == 0) continue;
            double[] q = pts.get(i - 1);
            double leg = round1(haversine(q[1], q[0], p[1], p[0]));
            total += leg;
            legs.add(m("steps", List.of(), "summary", "", "weight", round1(leg / speed), "duration", round1(leg / speed), "distance", leg));
        }
        Map<String, Object> routeObj = m("legs", legs, "weight_name", "routability", "weight", round1(total / speed),
                "duration", round1(total / speed), "distance", round1(total));
        if (!r.get("overview").equals("false")) {
            List<List<Double>> line = new ArrayList<>();
            for (double[] p : pts) line.add(List.of(p[0], p[1]));
            routeObj.put("geometry", m("coordinates", line, "type", "LineString"));
        }
        return json(m("code", "Ok", "routes", List.of(routeObj), "waypoints", waypoints));
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** A solid square for each picture the state names (driver photos, link icons). */
    static Res image(Req r) throws Exception {
        String url = "https://" + r.host + r.path;
        boolean known = st.links.stream().anyMatch(l -> url.equals(l.icon_url))
                || st.drivers.stream().anyMatch(d -> r.path.equals("/" + d.info.get("picurl")));
        if (!known) return json(404, m("error", "no such picture"));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(r.path.hashCode(), 360) / 360f, 0.55f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Res(200, "image/png", out.toByteArray());
    }

    // ------------------------------------------------------------------ lookups and helpers

    static Driver driver(String melicod) {
        return st.drivers.stream().filter(d -> d.melicod.equals(melicod)).findFirst().orElse(null);
    }

    static Passenger passenger(int id) {
        return st.passengers.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    static Trip trip(String id) {
        int n = intOr(id, -1);
        return st.trips.stream().filter(t -> t.id == n).findFirst().orElse(null);
    }

    static Plan plan(int id) {
        return st.plans.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    static Trip activeTrip(Driver d) {
        return st.trips.stream().filter(t -> d.melicod.equals(t.driver) && ACTIVE_TRIP.contains(t.status)).findFirst().orElse(null);
    }

    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static String coordText(double lat, double lng) {
        return String.format(Locale.US, "%.5f, %.5f", lat, lng);
    }

    static Double num(String s) {
        try {
            double v = Double.parseDouble(s.trim());
            return Double.isFinite(v) ? v : null;
        } catch (Exception e) {
            return null;
        }
    }

    static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static String gregNow() {
        return LocalDateTime.now().format(GREG);
    }

    // Solar Hijri calendar: 1 Farvardin 1404 fell on 21 March 2025; a year is leap when its
    // remainder by 33 is 1, 5, 9, 13, 17, 22, 26 or 30 (exact for the years this app meets).
    static final long EPOCH_1404 = LocalDate.of(2025, 3, 21).toEpochDay();

    static boolean jalaliLeap(int y) {
        int r = Math.floorMod(y, 33);
        return r == 1 || r == 5 || r == 9 || r == 13 || r == 17 || r == 22 || r == 26 || r == 30;
    }

    static int jalaliMonthLength(int y, int m) {
        return m <= 6 ? 31 : m <= 11 ? 30 : jalaliLeap(y) ? 30 : 29;
    }

    static String jalaliNow() {
        return jalali(LocalDateTime.now());
    }

    static String jalali(LocalDateTime t) {
        long days = t.toLocalDate().toEpochDay() - EPOCH_1404;
        int y = 1404;
        while (days < 0) days += jalaliLeap(--y) ? 366 : 365;
        while (days >= (jalaliLeap(y) ? 366 : 365)) days -= jalaliLeap(y++) ? 366 : 365;
        int m = 1;
        while (days >= jalaliMonthLength(y, m)) days -= jalaliMonthLength(y, m++);
        return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d:%02d", y, m, days + 1,
                t.getHour(), t.getMinute(), t.getSecond());
    }

    static long jalaliToEpochDay(String date) {
        int y = Integer.parseInt(date.substring(0, 4)), m = Integer.parseInt(date.substring(5, 7)), d = Integer.parseInt(date.substring(8, 10));
        long days = EPOCH_1404;
        for (int i = 1404; i < y; i++) days += jalaliLeap(i) ? 366 : 365;
        for (int i = y; i < 1404; i++) days -= jalaliLeap(i) ? 366 : 365;
        for (int i = 1; i < m; i++) days += jalaliMonthLength(y, i);
        return days + d - 1;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static Res json(Object body) {
        return json(200, body);
    }

    static Res json(int code, Object body) {
        return new Res(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Res text(String body) {
        return new Res(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static Res html(int code, String title, String body) {
        String page = "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Res(code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static final class Res {
        final int code;
        final String type;
        final byte[] body;

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its host (port dropped), path, and every parameter from query, form or JSON body. */
    static final class Req {
        String method, host, path;
        final Map<String, String> p = new HashMap<>();

        static Req of(HttpExchange ex) throws Exception {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            r.path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery(), r.p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (type.contains("json") && body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            } else if (!body.isEmpty()) {
                form(body, r.p);
            }
            return r;
        }

        static void form(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** The parameter as sent, or "" when absent. */
        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }
    }

    // ------------------------------------------------------------------ state (the shape of data.json)

    static final class State {
        Settings settings;
        List<Driver> drivers;
        List<Passenger> passengers;
        List<Trip> trips;
        List<Txn> transactions;
        List<Settlement> settlements;
        List<Plan> plans;
        List<Enrollment> enrollments;
        List<Ticket> tickets;
        List<TicketMsg> ticket_messages;
        List<ChatMsg> trip_messages;
        List<Criterion> rating_criteria;
        List<Comment> comments;
        List<Link> links;
        List<Page> pages;
        List<School> school_services;
    }

    static final class Settings {
        String map;
        double porsant_percent, maliat_percent, avg_speed_kmh;
        long reserve_amount, min_settlement, min_topup, base_fare, per_km;
    }

    static final class Driver {
        int id;
        String melicod, phone, last_seen;
        long balance;
        Double porsant_percent, lat, lng;
        LinkedHashMap<String, String> info;
    }

    static final class Passenger {
        int id;
        String fullname, phone;
    }

    static final class Trip {
        int id, passenger;
        String driver, offered_to, status, startaddress, endaddress, payment_method, date, end_date, cancelled_by;
        double pickup_lat, pickup_lng, destination_lat, destination_lng;
        long price;
        Long porsant_amount, maliat_amount;
        Double porsant_percent, maliat_percent;
        Integer score;
        List<String> rejected_by;
    }

    static final class Txn {
        int id, trip_id;
        String driver, type, description, transaction_date, category, status;
        long amount;
        Details details;
        transient long details_before;
    }

    static final class Details {
        long mablag_kol, porsant_amount, maliat_amount, mablag_khales, mojodi_ghabl, mojodi_bad;
        double porsant_percent, maliat_percent;
        String payment_method;
    }

    static final class Settlement {
        int id;
        String driver, request_date, status;
        long amount;
    }

    static final class Plan {
        int id, is_active, is_public;
        String title, description, reward_type, reward_type_text, target_type, target_type_text;
        long target_value;
        double reward_value;
        String start_date, end_date, start_time, end_time, days_of_week, discount_code, discount_place;
        Integer commission_free_days, max_participants;
        Double discount_percent;
        List<String> allowed_drivers;
    }

    static final class Enrollment {
        int id, plan_id, reward_paid;
        String driver_melicod, enrollment_date, status, completion_date, reward_paid_date;
    }

    static final class Ticket {
        int id;
        String title, model, userid, matn, date, dateedit, bakhsh, status;
    }

    static final class TicketMsg {
        int id, ticket_id;
        String content, sender_id, sender_type, date;
    }

    static final class ChatMsg {
        int id, idsafar;
        String sender_id, sender_type, message, time;
    }

    static final class Criterion {
        int id;
        String name, use;
    }

    static final class Comment {
        int id, idsafar, score;
        String iddriver, iduser, sender, description, reasons, date;
    }

    static final class Link {
        int id, sort_order;
        String title, description, url, icon_url;
        boolean active;
    }

    static final class Page {
        String address, title, body;
    }

    static final class School {
        String driver, school, shift, address;
        List<Student> students;
    }

    static final class Student {
        String name, grade, address, pickup_time, parent_phone;
    }
}
