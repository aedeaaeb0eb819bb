// Stands in for the app's backend server (for tests and the start command): account, people, settings, polling and chat routes.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;
import backend.Store.Dyn;
import backend.Store.Image;
import backend.Store.Record;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static backend.Json.obj;
import static backend.Routes.*;

/** Account (1000 1001 1024 1025 1026 1042 1043 1078 1099 1112 1119), friends and follow, settings, polling, chat. */
final class AccountRoutes {
	private AccountRoutes() {
	}

	private static final Random RANDOM = new Random();

	static String makeCode(Store s, String key) {
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		s.codes.put(key, code);
		return code;
	}

	static void checkCode(Store s, String key, String vc) throws Fail {
		String code = s.code(key);
		if (code == null || !code.equals(vc.trim())) throw new Fail("-1002", "验证码错误");
	}

	/** A notice for user "to" (read by 1046): ct is '|'-separated as the app splits it per type. */
	static void notify(Store s, String to, String ty, String tid, String from, String... parts) {
		if (to == null || to.equals(from) || s.user(to) == null) return;
		StringBuilder ct = new StringBuilder();
		for (int i = 0; i < parts.length; i++) ct.append(i > 0 ? "|" : "").append(parts[i] == null ? "" : parts[i].replace('|', '/'));
		Record n = new Record();
		n.f.put("ty", ty);
		n.f.put("ct", ct.toString());
		n.f.put("tid", tid);
		n.f.put("fid", from);
		n.by = from;
		n.rt = Store.now();
		s.notices(to).add(n);
	}

	/** Passwords as sent (DES text): equal, also when one client sent a '+' unencoded (read back as a space). */
	static boolean samePwd(String a, String b) {
		return a.equals(b) || a.replace('+', ' ').equals(b.replace('+', ' '));
	}

	static User other(Store s, Req r, String key) throws Fail {
		User u = s.user(r.s(key));
		if (u == null) throw missing();
		return u;
	}

	static void register(Map<String, Route> m, final Store s) {
		// ---- account ----
		m.put("1000", r -> {
			String tp = r.s("tp").trim(), em = r.s("em").trim(), pid = r.s("pid").trim();
			if (tp.length() > 0 && s.userByPid(tp) != null) throw new Fail("-1001", "该手机号已注册");
			if (em.length() > 0 && s.userByPid(em) != null) throw new Fail("-1001", "邮箱已注册");
			if (pid.length() > 0 && s.userByPid(pid) != null) throw new Fail("-1001", "该帐号已注册");
			if (r.s("vc").trim().length() > 0) checkCode(s, tp.length() > 0 ? tp : em, r.s("vc"));
			User u = new User();
			u.id = s.nextId();
			u.tk = UUID.randomUUID().toString().replace("-", "");
			u.pid = pid.length() > 0 ? pid : tp.length() > 0 ? tp : em;
			u.pt = r.s("pt");
			u.pwd = r.s("pwd");
			u.tp = tp;
			u.em = em;
			u.nn = r.s("nn");
			u.gd = r.i("gd", 0);
			u.br = r.s("br");
			u.sg = r.s("sg");
			u.cc = r.s("cc");
			u.ctn = r.s("ctn");
			u.im = r.s("im");
			u.rt = Store.now();
			s.users.put(u.id, u);
			r.login(u);
			List<Image> imgs = r.saveImages();
			if (!imgs.isEmpty()) u.fu = imgs.get(0).url;
			return obj("id", u.id, "tk", u.tk);
		});
		m.put("1001", r -> {
			String pid = r.s("pid").trim(), ep = r.s("ep").trim();
			User u;
			if (pid.length() > 0) {
				u = s.userByPid(pid);
				if (u == null) throw new Fail("-1005", "该帐号没有注册");
			} else {
				u = s.userByPid(ep);
				if (u == null) throw new Fail("-1005", "该帐号没有注册");
				if (u.pwd == null || u.pwd.length() == 0 || !samePwd(u.pwd, r.s("pwd"))) throw new Fail("-1002", "用户名或密码错误");
			}
			if (r.has("ps") && !pos(r.s("ps")).equals("0.0,0.0")) u.ps = r.s("ps");
			if (r.s("im").length() > 0) u.im = r.s("im");
			// a new session: the token of a log-in on another device goes stale
			u.tk = UUID.randomUUID().toString().replace("-", "");
			r.login(u);
			return profile(s, u);
		});
		m.put("1099", r -> profile(s, r.need()));
		m.put("1024", r -> {
			String tp = r.s("tp").trim();
			if (tp.length() == 0) throw new Fail("-1002", "请输入手机号");
			boolean known = s.userByPid(tp) != null;
			// the app shows -1002's message as it comes (-1001 it shows as an e-mail error)
			if ("0".equals(r.s("ty")) && known) throw new Fail("-1002", "该手机号已注册");
			if ("1".equals(r.s("ty")) && !known) throw new Fail("-1005", "该手机号没有注册");
			makeCode(s, tp);
			return "";
		});
		m.put("1112", r -> {
			checkCode(s, r.s("tp").trim(), r.s("vc"));
			return "";
		});
		m.put("1025", r -> {
			String tp = r.s("tp").trim();
			checkCode(s, tp, r.s("vc"));
			User u = s.userByPid(tp);
			if (u == null) throw new Fail("-1005", "该手机号没有注册");
			if (r.has("pwd")) u.pwd = r.s("pwd");
			return "";
		});
		m.put("1026", r -> {
			String em = r.s("em").trim();
			if (s.userByPid(em) == null) throw new Fail("-1005", "该邮箱没有注册");
			makeCode(s, em);
			return "";
		});
		m.put("1119", r -> {
			String em = r.s("em").trim();
			if (em.length() == 0) throw new Fail("-1002", "请输入邮箱");
			if (s.userByPid(em) != null) throw new Fail("-1001", "邮箱已注册");
			makeCode(s, em);
			s.confirmedEmails.add(em);
			return "";
		});
		m.put("1042", r -> {
			User u = r.need();
			if (r.has("nn")) u.nn = r.s("nn");
			if (r.has("cc")) u.cc = r.s("cc");
			if (r.has("gd")) u.gd = r.i("gd", u.gd);
			if (r.has("br")) u.br = r.s("br");
			if (r.has("sg")) u.sg = r.s("sg");
			if (r.has("hb")) u.hb = r.s("hb");
			if (r.has("sc")) u.sc = r.s("sc");
			if (r.has("job")) u.job = r.s("job");
			if (r.has("cp")) u.cp = r.s("cp");
			List<Image> imgs = r.saveImages();
			if (!imgs.isEmpty()) u.fu = imgs.get(0).url;
			return obj("fu", u.fu);
		});
		m.put("1043", r -> {
			User u = r.need();
			if (u.pwd == null || !samePwd(u.pwd, r.s("old"))) throw new Fail("-1002", "原密码错误");
			if (r.has("new")) u.pwd = r.s("new");
			return "";
		});
		m.put("1078", r -> {
			User u = r.need();
			List<Image> imgs = r.saveImages();
			if (imgs.isEmpty()) throw new Fail("-1002", "没有图片");
			u.img = imgs.get(0).url;
			return obj("img", u.img, "iid", imgs.get(0).iid);
		});

		// ---- friends and follow ----
		m.put("1002", r -> {
			User me = r.need(), u = other(s, r, "fid");
			if ("1".equals(r.s("op"))) {
				if (!me.id.equals(u.id) && s.follows(me.id).add(u.id)) notify(s, u.id, "0", me.id, me.id, me.nn, me.fu);
			} else {
				s.follows(me.id).remove(u.id);
			}
			return obj("fo", fo(s, me.id, u.id));
		});
		m.put("1004", r -> {
			User me = r.need();
			for (String id : ids(r.s("fid"))) {
				if (s.user(id) != null && !id.equals(me.id) && s.follows(me.id).add(id)) notify(s, id, "0", me.id, me.id, me.nn, me.fu);
			}
			return "";
		});
		m.put("1003", r -> cityFollow(s, r));
		m.put("1013", r -> {
			User u = other(s, r, "fid");
			String me = r.uid();
			if (me.length() > 0 && !me.equals(u.id)) s.set(s.profileVisitors, u.id).add(me);
			int cities = 0;
			for (Store.City c : s.cities.values()) if (c.followers.contains(u.id)) cities++;
			Map<String, Object> d = user(s, u, me);
			d.putAll(obj("gz", String.valueOf(s.follows(u.id).size()), "fn", String.valueOf(s.fans(u.id).size()), "cn",
					String.valueOf(cities), "img", u.img, "job", u.job, "sc", u.sc, "hb", u.hb, "cp", u.cp, "alb", u.img, "hm", u.cc,
					"ib", s.blacklist(me).contains(u.id) ? 1 : 0, "ag", String.valueOf(Store.age(u.br)), "bcr", "0", "bct", String.valueOf(footmarks(s, u).size()), "bsc",
					"0", "br", u.br, "cc", u.cc, "fp", footmarks(s, u), "ly", users(s, s.follows(u.id), me)));
			return d;
		});
		m.put("1014", r -> {
			User me = r.need(), u = other(s, r, "fid");
			if ("1".equals(r.s("op"))) s.blacklist(me.id).add(u.id);
			else s.blacklist(me.id).remove(u.id);
			return "";
		});
		m.put("1041", r -> {
			String fid = r.s("fid").length() > 0 ? r.s("fid") : r.uid();
			String ty = r.s("ty");
			Set<String> ids;
			if ("-1".equals(ty)) {
				ids = s.fans(fid);
			} else if ("1".equals(ty)) {
				ids = new LinkedHashSet<String>(s.follows(fid));
				ids.retainAll(s.fans(fid));
			} else {
				ids = s.follows(fid);
			}
			return obj("ty", ty, "fn", String.valueOf(ids.size()), "ly", users(s, page(ids, r), r.uid()));
		});
		m.put("1076", r -> list("ly", users(s, page(s.blacklist(r.need().id), r), r.uid())));
		m.put("1079", r -> {
			List<Object> l = new ArrayList<Object>();
			for (String tp : ids(r.s("tp"))) {
				User u = s.userByPid(tp);
				if (u != null && !u.id.equals(r.uid())) l.add(user(s, u, r.uid()));
			}
			return list("ly", l);
		});
		m.put("1102", r -> {
			String me = r.uid();
			Set<String> ids = new LinkedHashSet<String>();
			for (String f : s.follows(me)) ids.addAll(s.follows(f));
			ids.addAll(s.fans(me));
			for (String id : s.users.keySet()) ids.add(id);
			ids.remove(me);
			ids.removeAll(s.follows(me));
			return list("ly", users(s, page(ids, r), me));
		});
		m.put("1114", r -> {
			Set<String> ids = new LinkedHashSet<String>(s.recommended);
			ids.remove(r.uid());
			return list("ly", users(s, ids, r.uid()));
		});
		m.put("1130", r -> {
			List<User> l = new ArrayList<User>(s.users.values());
			l.remove(r.me);
			Collections.sort(l, (a, b) -> s.fans(b.id).size() - s.fans(a.id).size());
			return obj("ty", r.s("ty"), "fn", String.valueOf(l.size()), "ly", userViews(s, page(l, r), r.uid()));
		});
		m.put("1132", r -> {
			List<Image> l = new ArrayList<Image>();
			for (Dyn d : s.dynamics(-1)) if (d.fid.equals(r.s("fid"))) l.addAll(d.imgs);
			return list("img", imgs(page(l, r)));
		});
		m.put("1168", r -> {
			List<User> l = new ArrayList<User>(s.users.values());
			Collections.reverse(l);
			l.remove(r.me);
			return list("ly", userViews(s, page(l, r), r.uid()));
		});
		m.put("1172", r -> {
			List<String> l = new ArrayList<String>(s.set(s.profileVisitors, r.need().id));
			Collections.reverse(l);
			return list("ly", users(s, page(l, r), r.uid()));
		});
		m.put("1200", r -> list("ly", users(s, ids(r.s("fid")), r.uid())));
		m.put("1010", r -> {
			String me = r.uid();
			List<User> l = new ArrayList<User>();
			for (User u : s.users.values()) {
				if (u.id.equals(me)) continue;
				if (r.has("cc") && !(r.s("cc").equals(u.cc) || r.s("cc").equals(u.ctn))) continue;
				String gd = r.s("gd");
				if ((gd.equals("0") || gd.equals("1")) && u.gd != Integer.parseInt(gd)) continue;
				l.add(u);
			}
			return list("ly", userViews(s, page(l, r), me));
		});
		Route searchUsers = r -> {
			String iw = r.s("iw").trim();
			List<User> l = new ArrayList<User>();
			for (User u : s.users.values()) if (!u.id.equals(r.uid()) && (match(u.nn, iw) || iw.equals(u.tp) || iw.equals(u.em))) l.add(u);
			return list("ly", userViews(s, page(l, r), r.uid()));
		};
		m.put("1061", searchUsers);
		m.put("1098", searchUsers);

		// ---- settings: reports and feedback ----
		m.put("1015", r -> {
			Record rec = new Record();
			for (String k : new String[] { "op", "fid", "tid", "ct", "ty" }) rec.f.put(k, r.s(k));
			rec.by = r.uid();
			rec.rt = Store.now();
			s.reports.add(rec);
			return "";
		});
		m.put("1044", r -> {
			if (r.s("ct").trim().length() == 0) throw new Fail("-1002", "请输入反馈内容");
			Record rec = new Record();
			for (String k : new String[] { "ct", "em", "tp" }) rec.f.put(k, r.s(k));
			rec.by = r.uid();
			rec.rt = Store.now();
			s.feedback.add(rec);
			return "";
		});

		// ---- polling and location ----
		m.put("1046", r -> {
			List<Object> l = new ArrayList<Object>();
			if (r.me != null) {
				for (Record n : s.notices(r.me.id)) {
					if (n.read) continue;
					n.read = true;
					l.add(obj("ty", n.get("ty"), "rt", n.rt, "tid", n.get("tid"), "fid", n.get("fid"), "ct", n.get("ct")));
				}
			}
			return list("ms", l);
		});
		m.put("1088", r -> {
			User u = r.need();
			if (r.has("ps")) u.ps = r.s("ps");
			if (r.has("ctn")) u.ctn = r.s("ctn");
			return "";
		});
		m.put("1108", r -> {
			String rt = r.s("rt");
			int n = 0;
			for (Dyn d : s.dynamics(-1)) if (!d.fid.equals(r.uid()) && d.rt.compareTo(rt) > 0 && visible(s, d, r.uid())) n++;
			return obj("vi", n);
		});

		// ---- chat ----
		m.put("1199", r -> {
			if (r.s("gid").length() == 0) throw new Fail("-1002", "gid");
			s.groups.put(r.s("gid"), r.s("gn"));
			// the app server sets the group's name on the chat server, which the chat SDK stand-in plays in-process
			try {
				com.easemob.chat.EMGroupManager.getInstance().changeGroupName(r.s("gid"), r.s("gn"));
			} catch (com.easemob.exceptions.EaseMobException e) {
				// a group the chat server does not know keeps only the app server's copy
			}
			return "";
		});
	}

	static Object cityFollow(Store s, Req r) throws Fail {
		User me = r.need();
		Store.City c = s.cities.get(r.s("cc"));
		if (c == null) throw missing();
		if ("1".equals(r.s("op"))) c.followers.add(me.id);
		else c.followers.remove(me.id);
		return "";
	}
}
