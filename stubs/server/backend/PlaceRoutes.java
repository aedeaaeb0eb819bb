// Stands in for the app's backend server (for tests and the start command): places, activities, films and labels, and the old version's city routes.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Category;
import backend.Store.City;
import backend.Store.Dyn;
import backend.Store.Event;
import backend.Store.Film;
import backend.Store.Image;
import backend.Store.Label;
import backend.Store.Place;
import backend.Store.Scenic;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Json.obj;
import static backend.Routes.*;

/** Positions and places, activities (1177-1192, 1195), films and labels, and the legacy city/scenic routes. */
final class PlaceRoutes {
	private PlaceRoutes() {
	}

	static Place placeOf(Store s, Req r) throws Fail {
		Place p = s.place(r.s("psid"));
		if (p == null) throw missing();
		return p;
	}

	static Event eventOf(Store s, Req r) throws Fail {
		Event e = s.event(r.s("aid"));
		if (e == null) throw missing();
		return e;
	}

	static Label labelOf(Store s, Req r) throws Fail {
		Label l = s.label(r.i("tgid", -1));
		if (l == null) throw missing();
		return l;
	}

	static void toggle(Set<String> set, String id, Req r) {
		if ("0".equals(r.s("op"))) set.remove(id);
		else set.add(id);
	}

	/** Invites the users of a '|'-separated id list to an event, with a notice to each newly invited one. */
	static void invite(Store s, Event e, User me, String fids) {
		for (String id : ids(fids)) {
			if (s.user(id) == null) continue;
			if (e.invited.add(id)) AccountRoutes.notify(s, id, "22", e.aid, me.id, me.nn, me.fu, e.an, e.dc);
		}
	}

	static List<Object> categories(List<Category> l) {
		List<Object> out = new ArrayList<Object>();
		for (Category c : l) out.add(obj("pcn", c.pcn, "psi", c.psi, "pcc", categories(c.pcc)));
		return out;
	}

	static List<Place> hotPlaces(Store s) {
		List<Place> l = new ArrayList<Place>(s.places.values());
		Collections.sort(l, (a, b) -> (b.visitors.size() + b.praises.size() + b.followers.size())
				- (a.visitors.size() + a.praises.size() + a.followers.size()));
		return l;
	}

	static Map<String, Object> psl(Store s, Req r, List<Place> l) {
		return list("psl", places(s, page(l, r), r.uid()));
	}

	static boolean finished(Event e) {
		return e.et.length() > 0 && e.et.compareTo(Store.now()) < 0;
	}

	/** How far an event's place lies from "lat,lng" (in degrees, longitude scaled to the latitude); no place: furthest. */
	static double away(Store s, Event e, String at) {
		Place p = s.place(e.psid);
		return away(p == null ? "" : p.ps, at);
	}

	/** How far the point ps lies from "lat,lng"; no point: furthest. */
	static double away(String ps, String at) {
		if (pos(ps).equals("0.0,0.0")) return Double.MAX_VALUE;
		String[] a = at.split(","), b = pos(ps).split(",");
		double lat = Double.parseDouble(a[0]), dLat = Double.parseDouble(b[0]) - lat;
		double dLng = (Double.parseDouble(b[1]) - Double.parseDouble(a[1])) * Math.cos(Math.toRadians(lat));
		return Math.sqrt(dLat * dLat + dLng * dLng);
	}

	static Map<String, Object> al(Store s, Req r, List<Event> l) {
		Collections.reverse(l);
		return list("al", events(s, page(l, r), r.uid()));
	}

	static List<Event> eventsWhere(Store s, java.util.function.Predicate<Event> f) {
		List<Event> l = new ArrayList<Event>();
		for (Event e : s.events.values()) if (f.test(e)) l.add(e);
		return l;
	}

	static List<Label> children(Store s, int tgid) {
		List<Label> l = new ArrayList<Label>();
		for (Label x : s.labels.values()) if (x.ptgid == tgid && x.tgid != tgid) l.add(x);
		return l;
	}

	/** Authors of the dynamics under a label. */
	static Set<String> labelUsers(Store s, int tgid) {
		Set<String> ids = new LinkedHashSet<String>();
		for (Dyn d : s.dynamics(-1)) if (d.tgid == tgid) ids.add(d.fid);
		return ids;
	}

	static List<Object> ml(List<Film> l) {
		List<Object> out = new ArrayList<Object>();
		for (Film f : l) out.add(film(f));
		return out;
	}

	static boolean inCity(Dyn d, City c) {
		return d.ctn.length() > 0 && (d.ctn.equals(c.ctn) || d.ctn.equals(c.cc));
	}

	static City cityOf(Store s, Req r) throws Fail {
		City c = s.cities.get(r.s("cc"));
		if (c == null) for (City x : s.cities.values()) if (x.ctn.equals(r.s("cc"))) c = x;
		// the "more" lists of a scenic spot's page (ty 1) send the scenic id as cc: its city's lists
		if (c == null && "1".equals(r.s("ty")) && s.scenics.get(r.s("cc")) != null) c = s.cities.get(s.scenics.get(r.s("cc")).cc);
		if (c == null) throw missing();
		return c;
	}

	static Map<String, Object> city(Store s, City c, String me) {
		int pc = c.followers.size();
		return obj("cc", c.cc, "ctn", c.ctn, "pvn", c.pvn, "img", c.img, "snn", c.snn, "cde", c.cde, "pc", pc, "fo",
				c.followers.contains(me) ? 1 : 0, "ty", 1);
	}

	static Map<String, Object> scenic(Store s, Scenic x, String me) {
		City c = s.cities.get(x.cc);
		return obj("scid", x.scid, "sn", x.sn, "img", x.img, "ctn", c == null ? "" : c.ctn, "pvn", c == null ? "" : c.pvn, "pc",
				x.followers.size(), "fo", x.followers.contains(me) ? 1 : 0);
	}

	static List<Object> scenics(Store s, City c, String me) {
		List<Object> l = new ArrayList<Object>();
		for (Scenic x : s.scenics.values()) if (c == null || x.cc.equals(c.cc)) l.add(scenic(s, x, me));
		return l;
	}

	static List<Dyn> cityDyns(Store s, City c, int ty) {
		List<Dyn> l = new ArrayList<Dyn>();
		for (Dyn d : s.dynamics(ty)) if (inCity(d, c)) l.add(d);
		return l;
	}

	static List<User> cityUsers(Store s, City c) {
		List<User> l = new ArrayList<User>();
		for (User u : s.users.values()) {
			boolean in = c.ctn.equals(u.ctn) || c.cc.equals(u.cc);
			for (Dyn d : s.dynamics(-1)) if (!in && d.fid.equals(u.id) && inCity(d, c)) in = true;
			if (in) l.add(u);
		}
		return l;
	}

	static List<Object> shorts(Store s, List<Dyn> l, String me) {
		return ContentRoutes.shorts(s, l, me);
	}

	static void register(Map<String, Route> m, final Store s) {
		// ---- positions and places ----
		m.put("1134", r -> list("pcl", categories(s.categories)));
		m.put("1135", r -> {
			Place p = placeOf(s, r);
			if (r.me != null) p.visitors.add(r.me.id);
			Map<String, Object> d = place(s, p, r.uid());
			List<Object> alb = new ArrayList<Object>();
			for (Image i : p.photos) alb.add(obj("iid", i.iid, "url", i.url, "tu", i.url));
			d.putAll(obj("dc", p.dc, "tp", p.tp, "ws", p.ws, "ptc", p.ptc, "bh", p.bh, "em", p.em, "is",
					p.subscribers.contains(r.uid()) ? 1 : 0, "alb", alb));
			return d;
		});
		m.put("1136", r -> {
			User me = r.need();
			if (r.s("pn").trim().length() == 0) throw new Fail("-1002", "请输入地点名称");
			Place p = new Place();
			p.psid = s.nextId();
			p.pn = r.s("pn");
			p.pcn = r.s("pcn");
			p.ctn = r.s("ctn");
			p.ps = r.s("ps");
			p.ad = r.s("ad");
			p.psi = r.s("psi");
			p.ptc = r.s("ptc");
			p.creator = me.id;
			for (Image i : r.saveImages()) {
				p.photos.add(i);
				if (p.img.length() == 0) p.img = i.url;
			}
			s.places.put(p.psid, p);
			return obj("psid", p.psid);
		});
		m.put("1137", r -> {
			// the places around the point ps, the nearest first; no point: the most popular first
			List<Place> l = hotPlaces(s);
			String at = pos(r.s("ps"));
			if (!at.equals("0.0,0.0")) l.sort(java.util.Comparator.comparingDouble(p -> away(p.ps, at)));
			return psl(s, r, l);
		});
		m.put("1169", r -> psl(s, r, hotPlaces(s)));
		m.put("1138", r -> {
			String iw = r.s("iw").trim();
			List<Place> l = new ArrayList<Place>();
			for (Place p : s.places.values()) if (match(p.pn, iw) || match(p.ad, iw) || match(p.pcn, iw) || match(p.ctn, iw)) l.add(p);
			return psl(s, r, l);
		});
		m.put("1160", r -> {
			List<Place> l = new ArrayList<Place>();
			for (Place p : s.places.values()) if (p.followers.contains(r.need().id)) l.add(p);
			return psl(s, r, l);
		});
		m.put("1140", r -> list("vl", users(s, page(placeOf(s, r).visitors, r), r.uid())));
		m.put("1141", r -> list("pl", users(s, page(placeOf(s, r).praises, r), r.uid())));
		m.put("1142", r -> {
			toggle(placeOf(s, r).praises, r.need().id, r);
			return "";
		});
		m.put("1158", r -> {
			toggle(placeOf(s, r).followers, r.need().id, r);
			return "";
		});
		m.put("1196", r -> {
			toggle(placeOf(s, r).subscribers, r.need().id, r);
			return "";
		});
		m.put("1145", r -> {
			Place p = placeOf(s, r);
			r.need();
			String[] keys = { "pn", "pcn", "psi", "ctn", "ps", "ad", "ptc", "tp", "em", "ws", "bh", "dc" };
			for (String k : keys) {
				if (!r.has(k)) continue;
				String v = r.s(k);
				switch (k) {
				case "pn": p.pn = v; break;
				case "pcn": p.pcn = v; break;
				case "psi": p.psi = v; break;
				case "ctn": p.ctn = v; break;
				case "ps": if (!pos(v).equals("0.0,0.0")) p.ps = v; else p.dc = p.dc.length() == 0 ? v : p.dc; break;
				case "ad": p.ad = v; break;
				case "ptc": p.ptc = v; break;
				case "tp": p.tp = v; break;
				case "em": p.em = v; break;
				case "ws": p.ws = v; break;
				case "bh": p.bh = v; break;
				default: p.dc = v;
				}
			}
			for (Image i : r.saveImages()) {
				p.photos.add(i);
				p.img = i.url;
			}
			return "";
		});
		m.put("1146", r -> {
			Place p = placeOf(s, r);
			r.need();
			List<Image> l = r.saveImages();
			if (l.isEmpty()) throw new Fail("-1002", "没有图片");
			p.photos.addAll(l);
			if (p.img.length() == 0) p.img = l.get(0).url;
			return obj("iid", l.get(0).iid, "url", l.get(0).url);
		});
		m.put("1147", r -> {
			List<Object> alb = new ArrayList<Object>();
			for (Image i : page(placeOf(s, r).photos, r)) alb.add(obj("iid", i.iid, "url", i.url, "tu", i.url));
			return list("alb", alb);
		});
		m.put("1148", r -> {
			Image i = imageById(s, r.s("iid"));
			if (i == null) throw missing();
			return obj("py", i.praises.contains(r.uid()) ? 1 : 0, "pr", i.praises.size());
		});
		m.put("1149", r -> {
			Image i = imageById(s, r.s("iid"));
			if (i == null) throw missing();
			toggle(i.praises, r.need().id, r);
			return "";
		});

		// ---- activities ----
		m.put("1177", r -> {
			User me = r.need();
			if (r.s("an").trim().length() == 0) throw new Fail("-1002", "请输入活动名称");
			Event e = new Event();
			e.aid = s.nextId();
			e.an = r.s("an");
			e.dc = r.s("dc");
			e.st = r.s("st");
			e.et = r.s("et");
			e.psid = r.s("psid");
			e.fid = me.id;
			e.rt = Store.now();
			List<Image> l = r.saveImages();
			if (!l.isEmpty()) e.img = l.get(0).url;
			e.attending.add(me.id);
			s.events.put(e.aid, e);
			Place p = s.place(e.psid);
			if (p != null) for (String sub : p.subscribers) AccountRoutes.notify(s, sub, "21", e.aid, me.id, me.nn, e.an, me.fu, e.dc);
			invite(s, e, me, r.s("fid"));
			return obj("aid", e.aid);
		});
		m.put("1178", r -> event(s, eventOf(s, r), r.uid()));
		m.put("1179", r -> al(s, r, eventsWhere(s, e -> e.psid.equals(r.s("psid")) && !finished(e))));
		m.put("1180", r -> al(s, r, eventsWhere(s, e -> e.psid.equals(r.s("psid")) && finished(e))));
		m.put("1181", r -> {
			String me = r.need().id;
			return al(s, r, eventsWhere(s, e -> !finished(e)
					&& (e.fid.equals(me) || e.interested.contains(me) || e.attending.contains(me) || e.invited.contains(me))));
		});
		m.put("1182", r -> {
			String me = r.need().id;
			return al(s, r, eventsWhere(s, e -> finished(e) && (e.fid.equals(me) || e.attending.contains(me) || e.interested.contains(me))));
		});
		m.put("1183", r -> {
			String me = r.need().id;
			return al(s, r, eventsWhere(s, e -> e.invited.contains(me)));
		});
		m.put("1184", r -> {
			String me = r.need().id;
			return al(s, r, eventsWhere(s, e -> e.fid.equals(me)));
		});
		m.put("1185", r -> {
			// the upcoming events, newest first; with a known location ("lat,lng"), the nearest first
			List<Event> l = eventsWhere(s, e -> !finished(e));
			Collections.reverse(l);
			String at = pos(r.s("ps"));
			if (!at.equals("0.0,0.0")) l.sort(java.util.Comparator.comparingDouble(e -> away(s, e, at)));
			return list("al", events(s, page(l, r), r.uid()));
		});
		m.put("1195", r -> al(s, r, eventsWhere(s, e -> match(e.an, r.s("iw").trim()) || match(e.dc, r.s("iw").trim()))));
		m.put("1186", r -> {
			toggle(eventOf(s, r).interested, r.need().id, r);
			return "";
		});
		m.put("1187", r -> {
			toggle(eventOf(s, r).attending, r.need().id, r);
			return "";
		});
		m.put("1188", r -> {
			invite(s, eventOf(s, r), r.need(), r.s("fid"));
			return "";
		});
		m.put("1189", r -> list("ly", users(s, page(eventOf(s, r).interested, r), r.uid())));
		m.put("1190", r -> list("ly", users(s, page(eventOf(s, r).attending, r), r.uid())));
		m.put("1191", r -> list("ly", users(s, page(eventOf(s, r).invited, r), r.uid())));

		// ---- films and labels ----
		m.put("1113", r -> list("ml", ml(new ArrayList<Film>(s.films.values()))));
		m.put("1115", r -> {
			List<Film> l = new ArrayList<Film>();
			for (Film f : s.films.values()) if (match(f.mn, r.s("iw").trim())) l.add(f);
			return list("ml", ml(l));
		});
		m.put("1193", r -> {
			List<Film> l = new ArrayList<Film>();
			for (Film f : s.films.values()) if (match(f.mn, r.s("iw").trim())) l.add(f);
			return list("ml", ml(page(l, r)));
		});
		m.put("1173", r -> list("ml", ml(page(new ArrayList<Film>(s.films.values()), r))));
		m.put("1176", r -> {
			List<Film> l = new ArrayList<Film>(s.films.values());
			Label top = l.isEmpty() ? null : s.label(l.get(0).tgid);
			return obj("tgic", top == null ? "" : top.tgic, "img", l.isEmpty() ? "" : l.get(0).img, "ml", ml(l));
		});
		m.put("1174", r -> {
			Film f = s.film(r.i("mid", -1));
			if (f == null) throw missing();
			Set<String> ids = new LinkedHashSet<String>(f.users);
			if (f.tgid != 0) ids.addAll(labelUsers(s, f.tgid));
			return list("ly", users(s, page(ids, r), r.uid()));
		});
		m.put("1150", r -> {
			// ty 0: the authors of the date departures (no start city), 1: of the travel-together ones
			Set<String> ids = new LinkedHashSet<String>();
			for (Dyn d : s.departures()) if ((d.sct.length() == 0) == (r.i("ty", 0) == 0)) ids.add(d.fid);
			return list("ly", users(s, page(ids, r), r.uid()));
		});
		// tgid 0: the first-grade labels
		m.put("1152", r -> list("stl", labels(children(s, r.i("tgid", -1) == 0 ? 0 : labelOf(s, r).tgid), r.uid())));
		m.put("1155", r -> list("stl", labels(page(children(s, labelOf(s, r).tgid), r), r.uid())));
		m.put("1153", r -> {
			Label l = labelOf(s, r);
			Label p = s.label(l.ptgid);
			return obj("tgc", l.tgc, "tgic", l.tgic, "tgid", l.tgid, "tgp", l.tgp, "fo", l.followers.contains(r.uid()) ? 1 : 0, "gz",
					l.followers.size(), "un", labelUsers(s, l.tgid).size(), "img", l.img, "ptgc", p == null ? "" : p.tgc, "ptgic",
					p == null ? "" : p.tgic, "ptgid", l.ptgid, "dc", l.dc, "stl", labels(children(s, l.tgid), r.uid()));
		});
		m.put("1154", r -> {
			Label l = labelOf(s, r);
			List<Object> alb = new ArrayList<Object>();
			String rt = "";
			for (Dyn d : s.dynamics(-1)) {
				if (d.tgid != l.tgid) continue;
				if (rt.length() == 0) rt = d.rt;
				for (Image i : d.imgs) alb.add(obj("iid", i.iid, "url", i.url, "tu", i.url));
			}
			Film f = null;
			for (Film x : s.films.values()) if (x.tgid == l.tgid && f == null) f = x;
			return obj("alb", alb, "dc", l.dc, "tgid", l.tgid, "tgic", l.tgic, "py", l.praises.contains(r.uid()) ? 1 : 0, "img", l.img,
					"tgc", l.tgc, "mle", f == null ? "" : f.mle, "rt", f != null ? f.rt : rt, "un", labelUsers(s, l.tgid).size(), "pr",
					l.praises.size(), "msc", l.followers.size());
		});
		m.put("1157", r -> {
			toggle(labelOf(s, r).followers, r.need().id, r);
			return "";
		});
		m.put("1161", r -> {
			toggle(labelOf(s, r).praises, r.need().id, r);
			return "";
		});
		m.put("1159", r -> {
			List<Label> l = new ArrayList<Label>();
			for (Label x : s.labels.values()) if (x.followers.contains(r.need().id)) l.add(x);
			return list("stl", labels(page(l, r), r.uid()));
		});
		m.put("1162", r -> list("ly", users(s, page(labelOf(s, r).followers, r), r.uid())));
		m.put("1163", r -> list("ly", users(s, page(labelOf(s, r).praises, r), r.uid())));
		m.put("1164", r -> list("ly", users(s, page(labelUsers(s, labelOf(s, r).tgid), r), r.uid())));
		m.put("1170", r -> {
			// second-grade labels only
			List<Label> l = new ArrayList<Label>();
			for (Label x : s.labels.values()) if (x.ptgid != 0) l.add(x);
			Collections.sort(l, (a, b) -> (b.followers.size() + labelUsers(s, b.tgid).size()) - (a.followers.size() + labelUsers(s, a.tgid).size()));
			return list("stl", labels(page(l, r), r.uid()));
		});
		m.put("1194", r -> {
			List<Label> l = new ArrayList<Label>();
			for (Label x : s.labels.values()) if (match(x.tgc, r.s("iw").trim())) l.add(x);
			return list("stl", labels(page(l, r), r.uid()));
		});

		// ---- the old version's city and scenic routes (/Service/route.html) ----
		m.put("1040", r -> {
			String fid = r.s("fid").length() > 0 ? r.s("fid") : r.uid();
			List<Object> ic = new ArrayList<Object>();
			// PersonalDreamPlaceActivity: ty 0 a city (cc its code), ty 1 a scenic spot (cc its scid)
			for (City c : s.cities.values()) if (c.followers.contains(fid)) {
				Map<String, Object> o = city(s, c, r.uid());
				o.put("ty", 0);
				ic.add(o);
			}
			for (Scenic x : s.scenics.values()) if (x.followers.contains(fid)) {
				Map<String, Object> o = scenic(s, x, r.uid());
				ic.add(obj("cc", x.scid, "ctn", x.sn, "pvn", o.get("ctn"), "img", x.img, "pc", o.get("pc"), "fo", o.get("fo"), "ty", 1));
			}
			return obj("cn", String.valueOf(ic.size()), "ic", page(ic, r));
		});
		m.put("1053", r -> {
			String iw = r.s("iw").trim();
			List<Object> ic = new ArrayList<Object>(), is = new ArrayList<Object>();
			for (City c : s.cities.values()) if (match(c.ctn, iw) || match(c.pvn, iw)) ic.add(city(s, c, r.uid()));
			for (Scenic x : s.scenics.values()) if (match(x.sn, iw)) is.add(scenic(s, x, r.uid()));
			return obj("ic", ic, "is", is);
		});
		m.put("1062", r -> {
			List<Object> ic = new ArrayList<Object>();
			for (City c : s.cities.values()) if (match(c.ctn, r.s("iw").trim()) || match(c.pvn, r.s("iw").trim())) ic.add(city(s, c, r.uid()));
			return list("ic", page(ic, r));
		});
		m.put("1011", r -> list("is", scenics(s, cityOf(s, r), r.uid())));
		m.put("1057", r -> list("is", page(scenics(s, cityOf(s, r), r.uid()), r)));
		m.put("1056", r -> list("ly", userViews(s, page(cityUsers(s, cityOf(s, r)), r), r.uid())));
		m.put("1094", r -> list("tl", shorts(s, page(cityDyns(s, cityOf(s, r), 1), r), r.uid())));
		m.put("1107", r -> list("sl", shorts(s, page(cityDyns(s, cityOf(s, r), 0), r), r.uid())));
		m.put("1083", r -> {
			List<Object> cl = new ArrayList<Object>(), hc = new ArrayList<Object>(), ic = new ArrayList<Object>();
			Set<String> cos = new LinkedHashSet<String>();
			for (City c : s.cities.values()) {
				if (c.co.length() > 0 && cos.add(c.co)) cl.add(obj("cc", c.co, "ctn", c.co));
				hc.add(city(s, c, r.uid()));
				if (r.s("cc").length() == 0 || r.s("cc").equals(c.co) || r.s("cc").equals(c.cc)) ic.add(city(s, c, r.uid()));
			}
			return obj("cl", cl, "hc", hc, "ic", ic, "is", scenics(s, null, r.uid()));
		});
		m.put("1084", r -> {
			City c = cityOf(s, r);
			List<Object> others = new ArrayList<Object>();
			for (City x : s.cities.values()) if (x != c && x.co.equals(c.co)) {
				Map<String, Object> o = city(s, x, r.uid());
				o.put("ty", "city"); // a region's entries are "state" or "city" (CountryRegionInforActivity)
				others.add(o);
			}
			return obj("cde", c.cde, "ctn", c.ctn, "img", c.img, "hc", others, "ic", others);
		});
		m.put("1093", r -> {
			City c = cityOf(s, r);
			Map<String, Object> d = city(s, c, r.uid());
			d.putAll(obj("sl", shorts(s, cityDyns(s, c, 0), r.uid()), "tl", shorts(s, cityDyns(s, c, 1), r.uid()), "is",
					scenics(s, c, r.uid()), "ly", userViews(s, cityUsers(s, c), r.uid())));
			return d;
		});
		m.put("1092", r -> {
			Scenic x = s.scenics.get(r.s("scid"));
			if (x == null) throw missing();
			City c = s.cities.get(x.cc);
			Map<String, Object> d = scenic(s, x, r.uid());
			d.putAll(obj("ps", pos(x.ps), "sde", x.sde, "sl", c == null ? new ArrayList<Object>() : shorts(s, cityDyns(s, c, 0), r.uid()),
					"tl", c == null ? new ArrayList<Object>() : shorts(s, cityDyns(s, c, 1), r.uid()), "ly",
					c == null ? new ArrayList<Object>() : userViews(s, cityUsers(s, c), r.uid())));
			return d;
		});
		m.put("1103", r -> {
			Scenic x = s.scenics.get(r.s("scid"));
			if (x == null) throw missing();
			toggle(x.followers, r.need().id, r);
			return "";
		});
	}
}
