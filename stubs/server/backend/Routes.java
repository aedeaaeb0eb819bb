// Stands in for the app's backend server (for tests and the start command): the answer shapes shared by the routes.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Comment;
import backend.Store.Dyn;
import backend.Store.Event;
import backend.Store.Image;
import backend.Store.Label;
import backend.Store.Place;
import backend.Store.User;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static backend.Json.obj;

/** Registers every route and builds the parts of the answers that several routes share. */
public final class Routes {
	private Routes() {
	}

	static void register(Map<String, Route> m, Store s) {
		AccountRoutes.register(m, s);
		ContentRoutes.register(m, s);
		PlaceRoutes.register(m, s);
	}

	/** The app takes a page of fewer than 20 as the last one. */
	static final int PAGE = 20;

	/** Page pg (1-based; 0 the whole list, as the contacts and friend pickers ask) of a list; page size 20, or ps when it is a plain number. */
	static <T> List<T> page(Collection<T> all, Req r) {
		List<T> l = new ArrayList<T>(all);
		if (r.i("pg", 1) == 0) return l;
		int pg = Math.max(1, r.i("pg", 1));
		int size = PAGE;
		String ps = r.s("ps");
		if (ps.matches("\\d{1,3}") && Integer.parseInt(ps) > 0) size = Integer.parseInt(ps);
		int from = (pg - 1) * size;
		if (from >= l.size()) return new ArrayList<T>();
		return new ArrayList<T>(l.subList(from, Math.min(l.size(), from + size)));
	}

	/** {key: [..]} of a paged list of views. */
	static Map<String, Object> list(String key, List<?> views) {
		return obj(key, views);
	}

	static Fail missing() {
		return new Fail("-1034", "该数据不存在或已被删除");
	}

	static String pos(String ps) {
		if (ps != null && ps.matches("\\s*-?[0-9.]+\\s*[,|]\\s*-?[0-9.]+\\s*")) return ps.replace('|', ',').replace(" ", "");
		return "0.0,0.0";
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static List<String> ids(String s) {
		List<String> l = new ArrayList<String>();
		for (String x : s.split("[,|;\\s]+")) if (x.length() > 0) l.add(x);
		return l;
	}

	// ---- images ----

	static Image saveImage(Store s, String owner, byte[] bytes, String fileName) {
		Image img = new Image();
		img.iid = s.nextId();
		String ext = ".jpg";
		if (fileName != null && fileName.lastIndexOf('.') > 0) ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
		if (ext.equals(".png")) img.contentType = "image/png";
		else if (ext.equals(".gif")) img.contentType = "image/gif";
		img.name = "i" + img.iid + ext;
		img.url = BackendServer.IMG_BASE + img.name;
		img.owner = owner;
		img.bytes = bytes;
		img.rt = Store.now();
		img.w = 640;
		img.h = 480;
		try {
			java.awt.image.BufferedImage bi = javax.imageio.ImageIO.read(new ByteArrayInputStream(bytes));
			if (bi != null) {
				img.w = bi.getWidth();
				img.h = bi.getHeight();
			}
		} catch (Throwable e) {
			// size unknown: keep the default
		}
		s.images.put(img.name, img);
		return img;
	}

	static Image imageById(Store s, String iid) {
		for (Image i : s.images.values()) if (i.iid.equals(iid)) return i;
		return null;
	}

	static List<Object> imgs(List<Image> l) {
		List<Object> out = new ArrayList<Object>();
		for (Image i : l) out.add(obj("iid", i.iid, "url", i.url, "tu", i.url, "wi", i.w, "hi", i.h));
		return out;
	}

	// ---- users ----

	/** Relation of me to u: 1 mutual, 0 I follow him, -1 he follows me, -2 none. */
	static int fo(Store s, String me, String u) {
		if (me == null || me.length() == 0 || u == null) return -2;
		boolean a = s.follows(me).contains(u), b = s.follows(u).contains(me);
		return a && b ? 1 : a ? 0 : b ? -1 : -2;
	}

	/** A user in a list (ly[], pl[], vl[]): the union of the keys the list parsers read. */
	static Map<String, Object> user(Store s, User u, String me) {
		return obj("fid", u.id, "nn", u.nn, "gd", u.gd, "fu", u.fu, "ag", Store.age(u.br), "fo", fo(s, me, u.id), "sg", u.sg,
				"tp", u.tp, "ps", pos(u.ps), "ty", "0", "at", u.rt, "ctn", u.ctn, "img", u.img);
	}

	static List<Object> users(Store s, Collection<String> ids, String me) {
		List<Object> l = new ArrayList<Object>();
		for (String id : ids) {
			User u = s.user(id);
			if (u != null) l.add(user(s, u, me));
		}
		return l;
	}

	static List<Object> userViews(Store s, Collection<User> us, String me) {
		List<Object> l = new ArrayList<Object>();
		for (User u : us) l.add(user(s, u, me));
		return l;
	}

	/** Footmarks of a user: the cities of his dynamics ({cc, ctn, ps}). */
	static List<Object> footmarks(Store s, User u) {
		List<Object> l = new ArrayList<Object>();
		java.util.Set<String> seen = new java.util.HashSet<String>();
		for (Dyn d : s.dynamics(-1)) {
			if (!d.fid.equals(u.id) || d.ctn.length() == 0 || !seen.add(d.ctn)) continue;
			l.add(obj("cc", d.ctn, "ctn", d.ctn, "ps", pos(d.ps)));
		}
		return l;
	}

	/** The own full profile (1001 login, 1099). */
	static Map<String, Object> profile(Store s, User u) {
		int cities = 0;
		for (Store.City c : s.cities.values()) if (c.followers.contains(u.id)) cities++;
		return obj("id", u.id, "tk", u.tk, "nn", u.nn, "ag", String.valueOf(Store.age(u.br)), "br", u.br, "fu", u.fu, "sg", u.sg,
				"tp", u.tp, "em", u.em, "img", u.img, "cr", u.cr, "pv", u.pv, "cc", u.cc, "fn", String.valueOf(s.fans(u.id).size()),
				"gz", String.valueOf(s.follows(u.id).size()), "cn", String.valueOf(cities), "bct", String.valueOf(footmarks(s, u).size()), "bcr", "0", "bsc", "0",
				"gd", String.valueOf(u.gd), "hb", u.hb, "sc", u.sc, "job", u.job, "cp", u.cp, "ctn", u.ctn, "fp", footmarks(s, u),
				"ly", users(s, s.follows(u.id), u.id));
	}

	// ---- dynamics ----

	/** A dynamic with every key the dynamic-list and detail parsers read. */
	static Map<String, Object> dyn(Store s, Dyn d, String me) {
		User a = s.user(d.fid);
		Label l = s.label(d.tgid);
		Label pl = l == null ? null : s.label(l.ptgid);
		Place p = s.place(d.psid);
		Image first = d.imgs.isEmpty() ? null : d.imgs.get(0);
		String sid = d.ty == 0 ? d.id : "", tid = d.ty == 1 ? d.id : "";
		// af: the names of the friends who went along, '|'-separated
		String af = "";
		for (String t : d.together) if (s.user(t) != null) af += (af.length() > 0 ? "|" : "") + s.user(t).nn;
		Map<String, Object> m = obj("ty", d.ty, "sid", sid, "tid", tid, "dc", d.dc, "tgid", d.tgid, "tgc", l == null || d.tgc.length() > 0 ? d.tgc : l.tgc,
				"tgic", l == null ? "" : l.tgic, "tgp", d.tgp, "ptgid", pl == null ? 0 : pl.tgid, "ptgc", pl == null ? "" : pl.tgc,
				"ptgic", pl == null ? "" : pl.tgic, "sct", d.sct, "ect", d.ect, "spi", pos(d.spi), "epi", pos(d.epi), "st", d.st,
				"ctn", d.ctn, "rt", d.rt, "af", af, "fid", d.fid, "nn", a == null ? "" : a.nn, "fu", a == null ? "" : a.fu,
				"alb", a == null ? "" : a.img, "mi", d.dc, "ct", d.ty == 0 ? d.sct + " - " + d.ect : d.pn, "mu", "");
		m.put("img", imgs(d.imgs));
		m.put("wi", first == null ? 640 : first.w);
		m.put("hi", first == null ? 480 : first.h);
		m.put("cm", s.comments(d.id).size());
		m.put("pr", d.praises.size());
		m.put("py", d.praises.contains(me) ? 1 : 0);
		m.put("vi", d.visitors.size());
		m.put("tgn", d.together.size());
		// fo of a dynamic: 1 when the user collects its place (the feed's and the detail's place switch)
		m.put("fo", p != null && p.followers.contains(me) ? 1 : 0);
		m.put("pn", p != null && d.pn.length() == 0 ? p.pn : d.pn);
		m.put("ps", pos(d.ps.length() == 0 && p != null ? p.ps : d.ps));
		m.put("psid", d.psid);
		m.put("pcn", p == null ? "" : p.pcn);
		m.put("psi", p == null ? "" : p.psi);
		m.put("pvl", d.pvl);
		return m;
	}

	static List<Object> dyns(Store s, List<Dyn> l, String me) {
		List<Object> out = new ArrayList<Object>();
		for (Dyn d : l) out.add(dyn(s, d, me));
		return out;
	}

	/** A dynamic in a search or collection list: like dyn, but img is the first picture's address. */
	static Map<String, Object> dynShort(Store s, Dyn d, String me) {
		Map<String, Object> m = dyn(s, d, me);
		m.put("img", d.imgs.isEmpty() ? "" : d.imgs.get(0).url);
		return m;
	}

	/** A dynamic's detail (1012, 1017): dyn plus praisers, comments and visitors. */
	static Map<String, Object> dynDetail(Store s, Dyn d, String me) {
		Map<String, Object> m = dyn(s, d, me);
		m.put("pl", users(s, d.praises, me));
		m.put("cf", comments(s, s.comments(d.id)));
		m.put("vl", users(s, d.visitors, me));
		return m;
	}

	static List<Object> comments(Store s, List<Comment> l) {
		List<Object> out = new ArrayList<Object>();
		for (Comment c : l) {
			User u = s.user(c.fid);
			User o = s.user(c.oid);
			out.add(obj("cid", c.cid, "fid", c.fid, "nn", u == null ? "" : u.nn, "fu", u == null ? "" : u.fu, "rt", c.rt, "ct", c.dc,
					"dc", c.dc, "oid", c.oid, "onn", o == null ? "" : o.nn, "ty", c.ty));
		}
		return out;
	}

	/** Whether u may see d (a blocked viewer does not see his blocker's dynamics). */
	static boolean visible(Store s, Dyn d, String me) {
		return me == null || me.length() == 0 || !s.blacklist(d.fid).contains(me);
	}

	static List<Dyn> visible(Store s, List<Dyn> l, String me) {
		List<Dyn> out = new ArrayList<Dyn>();
		for (Dyn d : l) if (visible(s, d, me)) out.add(d);
		return out;
	}

	// ---- places, events, labels ----

	static Map<String, Object> place(Store s, Place p, String me) {
		return obj("psid", p.psid, "pn", p.pn, "pcn", p.pcn, "psi", p.psi, "ctn", p.ctn, "ps", pos(p.ps), "ad", p.ad, "img", p.img,
				"vi", p.visitors.size(), "pr", p.praises.size(), "fo", p.followers.contains(me) ? 1 : 0, "py", p.praises.contains(me) ? 1 : 0);
	}

	static List<Object> places(Store s, List<Place> l, String me) {
		List<Object> out = new ArrayList<Object>();
		for (Place p : l) out.add(place(s, p, me));
		return out;
	}

	static Map<String, Object> event(Store s, Event e, String me) {
		Place p = s.place(e.psid);
		return obj("aid", e.aid, "an", e.an, "img", e.img, "st", e.st, "et", e.et, "ctn", p == null ? "" : p.ctn, "psid", e.psid,
				"pn", p == null ? "" : p.pn, "dc", e.dc, "itc", e.interested.size(), "atc", e.attending.size(), "ivc", e.invited.size(),
				"it", e.interested.contains(me) ? 1 : 0, "ia", e.attending.contains(me) ? 1 : 0, "ps", pos(p == null ? "" : p.ps),
				"fid", e.fid);
	}

	static List<Object> events(Store s, List<Event> l, String me) {
		List<Object> out = new ArrayList<Object>();
		for (Event e : l) out.add(event(s, e, me));
		return out;
	}

	/** A label in stl[]: tgid, tgc, tgic, tgp, fo, lv. */
	static Map<String, Object> label(Label l, String me) {
		return obj("tgid", l.tgid, "tgc", l.tgc, "tgic", l.tgic, "tgp", l.tgp, "fo", l.followers.contains(me) ? 1 : 0, "lv",
				l.ptgid == 0 ? 1 : 2, "img", l.img);
	}

	static List<Object> labels(List<Label> l, String me) {
		List<Object> out = new ArrayList<Object>();
		for (Label x : l) out.add(label(x, me));
		return out;
	}

	static Map<String, Object> film(Store.Film f) {
		return obj("mid", f.mid, "mn", f.mn, "img", f.img, "rt", f.rt.length() >= 19 ? f.rt : "2015-01-01 00:00:00", "tgid", f.tgid);
	}

	static boolean match(String text, String iw) {
		return iw.length() == 0 || (text != null && text.toLowerCase().contains(iw.toLowerCase()));
	}
}
