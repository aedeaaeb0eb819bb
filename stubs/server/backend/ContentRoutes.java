// Stands in for the app's backend server (for tests and the start command): notes, departures, comments, praise, feeds, search and share.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Comment;
import backend.Store.Dyn;
import backend.Store.Image;
import backend.Store.Label;
import backend.Store.Place;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Json.obj;
import static backend.Routes.*;

/** Notes and dynamics, comments and praise, findings, search and share. */
final class ContentRoutes {
	private ContentRoutes() {
	}

	static Dyn dynOf(Store s, Req r, String key) throws Fail {
		Dyn d = s.dyn(r.s(key));
		if (d == null) throw missing();
		return d;
	}

	/** Newest first, visible to the session's user (a private one, pvl 1, to its author alone), older than the time cursor rt when one is sent. */
	static List<Dyn> feed(Store s, Req r, List<Dyn> l) {
		List<Dyn> out = new ArrayList<Dyn>();
		String rt = r.s("rt").trim();
		for (Dyn d : visible(s, l, r.uid())) {
			if ((rt.length() == 0 || d.rt.compareTo(rt) < 0) && (!"1".equals(d.pvl) || d.fid.equals(r.uid()))) out.add(d);
		}
		return out;
	}

	static Map<String, Object> nl(Store s, Req r, List<Dyn> l) {
		return list("nl", dyns(s, page(visible(s, l, r.uid()), r), r.uid()));
	}

	static List<Dyn> hot(Store s) {
		List<Dyn> l = s.dynamics(-1);
		Collections.sort(l, (a, b) -> (b.praises.size() + b.visitors.size()) - (a.praises.size() + a.visitors.size()));
		return l;
	}

	static boolean hasLabel(Store s, Dyn d, String tgc) {
		Label l = s.label(d.tgid);
		return tgc.equals(d.tgc) || (l != null && tgc.equals(l.tgc));
	}

	static List<Dyn> search(Store s, String iw, int ty) {
		List<Dyn> l = new ArrayList<Dyn>();
		for (Dyn d : s.dynamics(ty)) {
			Label lb = s.label(d.tgid);
			User a = s.user(d.fid);
			if (match(d.dc, iw) || match(d.pn, iw) || match(d.ctn, iw) || match(d.tgc, iw) || match(d.sct, iw) || match(d.ect, iw)
					|| (lb != null && match(lb.tgc, iw)) || (a != null && match(a.nn, iw))) l.add(d);
		}
		return l;
	}

	static List<Object> shorts(Store s, List<Dyn> l, String me) {
		List<Object> out = new ArrayList<Object>();
		for (Dyn d : l) out.add(dynShort(s, d, me));
		return out;
	}

	static String shareUrl(String kind, String id) {
		return "http://api.app.example:" + BackendServer.PORT + "/share/" + kind + "/" + id;
	}

	static Dyn create(Store s, Req r, int ty) throws Fail {
		User me = r.need();
		Dyn d = new Dyn();
		d.id = s.nextId();
		d.ty = ty;
		d.fid = me.id;
		d.rt = Store.now();
		d.dc = r.s("dc");
		d.pn = r.s("pn");
		d.psid = r.s("psid");
		d.ps = r.s("ps");
		d.ctn = r.s("ctn");
		d.tgid = r.i("tgid", 0);
		d.tgp = r.i("tgp", 0);
		d.tgc = r.s("tgc");
		d.pvl = r.s("pvl");
		d.om = r.s("om");
		d.sct = r.s("sct");
		d.ect = r.s("ect");
		d.spi = r.s("spi");
		d.epi = r.s("epi");
		d.st = r.s("st");
		d.bps = r.s("bps");
		// a note's fid: the friends circled as going along, '|'-separated
		if (ty == 1) for (String f : r.s("fid").split("\\|")) if (s.user(f) != null) d.together.add(f);
		Label l = s.label(d.tgid);
		if (d.tgc.length() == 0 && l != null) d.tgc = l.tgc;
		Place p = s.place(d.psid);
		if (p != null) {
			p.visitors.add(me.id);
			if (d.pn.length() == 0) d.pn = p.pn;
			if (d.ctn.length() == 0) d.ctn = p.ctn;
		}
		d.imgs.addAll(r.saveImages());
		s.dyns.put(d.id, d);
		return d;
	}

	static void register(Map<String, Route> m, final Store s) {
		// ---- notes and departures ----
		m.put("1019", r -> obj("tid", create(s, r, 1).id));
		m.put("1031", r -> obj("sid", create(s, r, 0).id));
		Route detail = r -> {
			Dyn d = dynOf(s, r, r.has("sid") ? "sid" : "tid");
			if (r.me != null && !r.me.id.equals(d.fid)) d.visitors.add(r.me.id);
			return dynDetail(s, d, r.uid());
		};
		m.put("1012", detail);
		m.put("1017", detail);
		Route delete = r -> {
			Dyn d = dynOf(s, r, r.has("sid") ? "sid" : "tid");
			if (!d.fid.equals(r.need().id)) throw new Fail("-1002", "只能删除自己的动态");
			d.deleted = true;
			return "";
		};
		m.put("1022", delete);
		m.put("1033", delete);
		m.put("1023", r -> {
			Dyn d = dynOf(s, r, "tid");
			if (!d.fid.equals(r.need().id)) throw new Fail("-1002", "只能修改自己的动态");
			if (r.has("dc")) d.dc = r.s("dc");
			if (r.has("pn")) d.pn = r.s("pn");
			if (r.has("ps")) d.ps = r.s("ps");
			if (r.has("cc")) d.ctn = r.s("cc");
			if (r.has("pvl")) d.pvl = r.s("pvl");
			return "";
		});
		m.put("1029", r -> {
			Dyn d = dynOf(s, r, "sid");
			if ("1".equals(r.s("op"))) d.together.add(r.need().id);
			else d.together.remove(r.need().id);
			return "";
		});
		m.put("1037", r -> list("ly", users(s, page(dynOf(s, r, r.has("tid") ? "tid" : "sid").together, r), r.uid())));
		m.put("1039", r -> {
			List<Dyn> his = new ArrayList<Dyn>();
			for (Dyn d : visible(s, s.dynamics(-1), r.uid())) if (d.fid.equals(r.s("fid"))) his.add(d);
			List<Object> l = new ArrayList<Object>();
			for (Dyn d : page(his, r)) {
				Place p = s.place(d.psid);
				// fo: whether the caller collects the place (the footmark's collect switch)
				l.add(obj("fo", p != null && p.followers.contains(r.uid()) ? 1 : 0, "img", d.imgs.isEmpty() ? "" : d.imgs.get(0).url, "pcn",
						p == null ? "" : p.pcn, "pn", d.pn, "psid", d.psid, "rt", d.rt, "ty", d.ty, "sid", d.ty == 0 ? d.id : "", "tid", d.ty == 1 ? d.id : "",
						"ps", pos(d.ps), "ctn", d.ctn));
			}
			return list("fp", l);
		});
		m.put("1081", r -> list("tl", dyns(s, page(feed(s, r, s.notes()), r), r.uid())));
		m.put("1087", r -> {
			List<Object> l = new ArrayList<Object>();
			String me = r.need().id;
			for (Dyn d : s.departures()) {
				if (!d.fid.equals(me) && !d.together.contains(me)) continue;
				l.add(obj("sid", d.id, "dc", d.dc, "st", d.st, "et", d.st, "sct", d.sct, "ect", d.ect, "img",
						d.imgs.isEmpty() ? "" : d.imgs.get(0).url, "rt", d.rt, "fid", d.fid));
			}
			return list("sl", l);
		});
		m.put("1120", r -> list("nl", dyns(s, page(feed(s, r, s.dynamics(-1)), r), r.uid())));
		m.put("1121", r -> {
			String fid = r.s("fid").length() > 0 ? r.s("fid") : r.uid();
			List<Dyn> l = new ArrayList<Dyn>();
			for (Dyn d : s.dynamics(-1)) if (d.fid.equals(fid)) l.add(d);
			return nl(s, r, l);
		});
		m.put("1122", r -> {
			List<Dyn> l = new ArrayList<Dyn>();
			for (String id : s.collections(r.need().id)) {
				Dyn d = s.dyn(id);
				if (d != null) l.add(0, d);
			}
			return list("nl", shorts(s, page(l, r), r.uid()));
		});
		m.put("1124", r -> nl(s, r, hot(s)));
		m.put("1129", r -> nl(s, r, hot(s)));
		m.put("1131", r -> nl(s, r, s.dynamics(-1)));
		m.put("1126", r -> {
			List<Dyn> l = new ArrayList<Dyn>();
			for (Dyn d : s.dynamics(-1)) {
				Label lb = s.label(d.tgid);
				if (match(d.tgc, r.s("iw").trim()) || (lb != null && match(lb.tgc, r.s("iw").trim()))) l.add(d);
			}
			return nl(s, r, l);
		});
		m.put("1128", r -> {
			List<Dyn> l = new ArrayList<Dyn>();
			for (Dyn d : s.dynamics(-1)) if (hasLabel(s, d, r.s("tgc"))) l.add(d);
			return nl(s, r, l);
		});
		m.put("1139", r -> {
			List<Dyn> l = new ArrayList<Dyn>();
			for (Dyn d : s.dynamics(-1)) if (d.psid.equals(r.s("psid"))) l.add(d);
			return nl(s, r, l);
		});
		m.put("1151", r -> {
			Dyn base = s.dyn(r.s("sid"));
			String ctn = base == null ? "" : base.ctn;
			String day = base == null || base.rt.length() < 10 ? "" : base.rt.substring(0, 10);
			List<Dyn> l = new ArrayList<Dyn>();
			for (Dyn d : s.dynamics(-1)) if (d != base && (ctn.length() > 0 && ctn.equals(d.ctn) || d.rt.startsWith(day) && day.length() > 0)) l.add(d);
			return nl(s, r, l);
		});
		m.put("1165", r -> {
			List<Dyn> l = new ArrayList<Dyn>();
			for (Dyn d : s.dynamics(-1)) if (d.tgid == r.i("tgid", -1)) l.add(d);
			return nl(s, r, l);
		});
		m.put("1175", r -> {
			// mid carries the film label's tgid: the dynamics under it and under its film labels
			int tgid = r.i("mid", -1);
			List<Dyn> l = new ArrayList<Dyn>();
			for (Dyn d : s.dynamics(-1)) if (d.tgid == tgid || s.label(d.tgid) != null && s.label(d.tgid).ptgid == tgid || d.mid.equals(r.s("mid"))) l.add(d);
			return nl(s, r, l);
		});
		m.put("1192", r -> {
			Store.Event e = s.event(r.s("aid"));
			if (e == null) throw missing();
			List<Dyn> l = new ArrayList<Dyn>();
			for (Dyn d : s.dynamics(-1)) if (d.aid.equals(e.aid) || e.psid.length() > 0 && e.psid.equals(d.psid)) l.add(d);
			return nl(s, r, l);
		});

		// ---- findings (legacy home page) ----
		m.put("1082", r -> {
			List<Object> bl = new ArrayList<Object>();
			for (Store.Banner b : s.banners) bl.add(obj("tt", b.tt, "img", b.img, "tid", b.tid, "ty", b.ty, "fid", b.fid, "url", b.url));
			return obj("bl", bl, "nl", dyns(s, page(visible(s, s.dynamics(-1), r.uid()), r), r.uid()));
		});
		m.put("1171", r -> {
			List<Object> bl = new ArrayList<Object>();
			for (Store.Banner b : s.banners) bl.add(obj("url", b.url, "img", b.img, "tt", b.tt));
			return list("bl", bl);
		});

		// ---- comments and praise ----
		m.put("1027", r -> {
			User me = r.need();
			Dyn d = s.dyn(r.s("tid"));
			if (d == null) d = s.dyn(r.s("cid"));
			if (d == null) throw missing();
			if (r.s("dc").trim().length() == 0) throw new Fail("-1002", "评论内容不能为空");
			Comment c = new Comment();
			c.cid = s.nextId();
			c.dynId = d.id;
			c.fid = me.id;
			c.ty = r.i("ty", 0);
			Comment replied = s.comments.get(r.s("cid"));
			if (replied != null) c.oid = replied.fid;
			else if (c.ty == 2) c.oid = r.s("fid");
			c.dc = r.s("dc");
			c.rt = Store.now();
			s.comments.put(c.cid, c);
			// reminder types: 4/5 a comment on one's note/departure, 8/9 a reply to one's comment there
			AccountRoutes.notify(s, d.fid, d.ty == 1 ? "4" : "5", d.id, me.id, me.nn, me.fu, c.dc);
			if (c.oid.length() > 0 && !c.oid.equals(d.fid)) AccountRoutes.notify(s, c.oid, d.ty == 1 ? "8" : "9", d.id, me.id, me.nn, me.fu, c.dc);
			return obj("cid", c.cid);
		});
		m.put("1038", r -> list("cf", comments(s, page(s.comments(dynOf(s, r, r.has("tid") ? "tid" : "rid").id), r))));
		m.put("1105", r -> {
			User me = r.need();
			Comment c = s.comments.get(r.s("cid"));
			if (c == null || c.deleted) throw missing();
			Dyn d = s.dyn(c.dynId);
			if (!c.fid.equals(me.id) && (d == null || !d.fid.equals(me.id))) throw new Fail("-1002", "不能删除别人的评论");
			c.deleted = true;
			return "";
		});
		m.put("1028", r -> {
			User me = r.need();
			boolean on = !"0".equals(r.s("op"));
			Dyn d = s.dyn(r.s("tid"));
			if (d != null && !"2".equals(r.s("ty"))) {
				if (on && d.praises.add(me.id)) AccountRoutes.notify(s, d.fid, d.ty == 1 ? "6" : "7", d.id, me.id, me.nn, me.fu, d.dc);
				if (!on) d.praises.remove(me.id);
				return "";
			}
			Image img = imageById(s, r.s("tid"));
			if (img == null) img = imageById(s, r.s("iid"));
			if (img == null) throw missing();
			if (on) img.praises.add(me.id);
			else img.praises.remove(me.id);
			return "";
		});
		m.put("1109", r -> {
			Image img = imageById(s, r.s("iid"));
			if (img == null) throw missing();
			return obj("py", img.praises.contains(r.uid()) ? 1 : 0, "pr", img.praises.size());
		});
		m.put("1030", r -> {
			User me = r.need();
			Dyn d = dynOf(s, r, "tid");
			if ("0".equals(r.s("op"))) s.collections(me.id).remove(d.id);
			else s.collections(me.id).add(d.id);
			return "";
		});
		m.put("1036", r -> {
			List<Object> l = users(s, page(dynOf(s, r, "tid").praises, r), r.uid());
			return obj("pl", l, "ly", l);
		});
		m.put("1116", r -> list("vl", users(s, page(dynOf(s, r, "tid").visitors, r), r.uid())));

		// ---- search ----
		m.put("1095", r -> {
			String iw = r.s("iw").trim();
			List<User> us = new ArrayList<User>();
			for (User u : s.users.values()) if (!u.id.equals(r.uid()) && match(u.nn, iw)) us.add(u);
			// dt.psl must stay empty: the app's parser fails on any entry
			return obj("ly", userViews(s, page(us, r), r.uid()), "nl", shorts(s, page(visible(s, search(s, iw, -1), r.uid()), r), r.uid()),
					"psl", new ArrayList<Object>());
		});
		m.put("1123", r -> list("nl", shorts(s, page(visible(s, search(s, r.s("iw").trim(), -1), r.uid()), r), r.uid())));
		m.put("1096", r -> list("sl", shorts(s, page(visible(s, search(s, r.s("iw").trim(), 0), r.uid()), r), r.uid())));
		m.put("1097", r -> {
			List<Object> tl = new ArrayList<Object>();
			for (Dyn d : page(visible(s, search(s, r.s("iw").trim(), 1), r.uid()), r)) {
				User a = s.user(d.fid);
				Map<String, Object> v = dyn(s, d, r.uid());
				v.putAll(obj("tid", d.id, "tt", d.dc, "et", d.st, "prn", String.valueOf(d.praises.size()), "vi", String.valueOf(d.visitors.size()),
						"cn", String.valueOf(s.comments(d.id).size()), "tf", "", "gd", "", "pi", a == null ? "" : a.fu));
				tl.add(v);
			}
			return list("tl", tl);
		});
		// the start-journey stream (departures, dt.sl) and the travel stream (notes, dt.tl), cursor rt, list type ty
		m.put("1080", r -> obj("ty", r.i("ty", 0), "sl", dyns(s, page(feed(s, r, s.departures()), r), r.uid()), "tl",
				dyns(s, page(feed(s, r, s.notes()), r), r.uid())));

		// ---- share ----
		m.put("1101", r -> obj("url", shareUrl(r.s("ty").equals("0") ? "departure" : "note", dynOf(s, r, "tid").id)));
		m.put("1144", r -> {
			if (s.place(r.s("psid")) == null) throw missing();
			return obj("url", shareUrl("place", r.s("psid")));
		});
		m.put("1166", r -> {
			if (s.label(r.i("tgid", -1)) == null) throw missing();
			return obj("url", shareUrl("label", r.s("tgid")));
		});
		m.put("1167", r -> {
			if (s.user(r.s("fid")) == null) throw missing();
			return obj("url", shareUrl("user", r.s("fid")));
		});
		m.put("1197", r -> {
			// mid carries the film label's tgid
			if (s.label(r.i("mid", -1)) == null) throw missing();
			return obj("url", shareUrl("film", r.s("mid")));
		});
		m.put("1198", r -> {
			if (s.event(r.s("aid")) == null) throw missing();
			return obj("url", shareUrl("activity", r.s("aid")));
		});
	}
}
