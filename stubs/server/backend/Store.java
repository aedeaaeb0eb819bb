// Stands in for the app's backend server (for tests and the start command): the in-memory state and its seed.
package backend;

import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the server knows, in memory. Fields and lookups are public so that tests can read them.
 * Requests run one at a time on this object (BackendServer locks it), so plain collections are enough.
 */
public class Store {

	public static class User {
		public String id, tk, pid, pt = "", pwd, tp = "", em = "", nn = "", br = "", sg = "", cc = "", ctn = "", cr = "", pv = "";
		public String hb = "", sc = "", job = "", cp = "", fu = "", img = "", ps = "", rt = "", im = "";
		public int gd;
		public boolean seed;
	}

	public static class Image {
		public String iid, name, url, owner, rt;
		public byte[] bytes;
		public String contentType = "image/jpeg";
		public int w, h;
		public final Set<String> praises = new LinkedHashSet<String>();
	}

	/** A dynamic: ty 0 = departure (sid), ty 1 = note (tid). */
	public static class Dyn {
		public String id, fid, rt;
		public int ty;
		public String dc = "", pn = "", psid = "", ps = "", ctn = "", tgc = "", pvl = "", om = "", sct = "", ect = "", spi = "", epi = "",
				st = "", bps = "", aid = "", mid = "";
		public int tgid, tgp;
		public final List<Image> imgs = new ArrayList<Image>();
		public final Set<String> praises = new LinkedHashSet<String>(), visitors = new LinkedHashSet<String>(),
				together = new LinkedHashSet<String>();
		public boolean deleted;
	}

	public static class Comment {
		public String cid, dynId, fid, oid = "", dc, rt;
		public int ty;
		public boolean deleted;
	}

	public static class Place {
		public String psid, pn = "", pcn = "", psi = "", ctn = "", ps = "", ad = "", ptc = "", tp = "", em = "", ws = "", bh = "", dc = "",
				img = "", creator = "";
		public final List<Image> photos = new ArrayList<Image>();
		public final Set<String> praises = new LinkedHashSet<String>(), followers = new LinkedHashSet<String>(),
				visitors = new LinkedHashSet<String>(), subscribers = new LinkedHashSet<String>();
	}

	public static class Label {
		public int tgid, tgp, ptgid;
		public String tgc = "", tgic = "", img = "", dc = "";
		public final Set<String> followers = new LinkedHashSet<String>(), praises = new LinkedHashSet<String>();
	}

	public static class Film {
		public int mid, tgid;
		public String mn = "", img = "", rt = "", dc = "", mle = "";
		public final Set<String> users = new LinkedHashSet<String>();
	}

	public static class Event {
		public String aid, an = "", img = "", st = "", et = "", psid = "", dc = "", fid = "", rt = "";
		public final Set<String> interested = new LinkedHashSet<String>(), attending = new LinkedHashSet<String>(),
				invited = new LinkedHashSet<String>();
	}

	public static class Category {
		public String pcn = "", psi = "";
		public final List<Category> pcc = new ArrayList<Category>();
	}

	public static class Banner {
		public String tt = "", img = "", url = "", tid = "", ty = "", fid = "";
	}

	/** Legacy catalogue: a city (cc) and a scenic spot (scid). */
	public static class City {
		public String cc = "", ctn = "", pvn = "", cde = "", img = "", snn = "", co = "", ps = "";
		public final Set<String> followers = new LinkedHashSet<String>();
	}

	public static class Scenic {
		public String scid = "", sn = "", cc = "", sde = "", img = "", ps = "";
		public final Set<String> followers = new LinkedHashSet<String>();
	}

	/** A report (1015), a feedback (1044) or a notice for a user (1046): the sent fields as they came. */
	public static class Record {
		public final Map<String, String> f = new LinkedHashMap<String, String>();
		public String by, rt;
		public boolean read;

		public String get(String k) {
			String v = f.get(k);
			return v == null ? "" : v;
		}
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, Dyn> dyns = new LinkedHashMap<String, Dyn>();
	public final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
	public final Map<String, Image> images = new LinkedHashMap<String, Image>();
	public final Map<String, Place> places = new LinkedHashMap<String, Place>();
	public final Map<Integer, Label> labels = new LinkedHashMap<Integer, Label>();
	public final Map<Integer, Film> films = new LinkedHashMap<Integer, Film>();
	public final Map<String, Event> events = new LinkedHashMap<String, Event>();
	public final Map<String, City> cities = new LinkedHashMap<String, City>();
	public final Map<String, Scenic> scenics = new LinkedHashMap<String, Scenic>();
	public final List<Category> categories = new ArrayList<Category>();
	public final List<Banner> banners = new ArrayList<Banner>();
	public final List<String> recommended = new ArrayList<String>();
	/** user id -> ids of the users he follows. */
	public final Map<String, Set<String>> follows = new LinkedHashMap<String, Set<String>>();
	/** user id -> ids of the users he blocked. */
	public final Map<String, Set<String>> blacklist = new LinkedHashMap<String, Set<String>>();
	/** user id -> ids of the dynamics he collected (latest last). */
	public final Map<String, Set<String>> collections = new LinkedHashMap<String, Set<String>>();
	/** user id -> ids of the users who opened his page. */
	public final Map<String, Set<String>> profileVisitors = new LinkedHashMap<String, Set<String>>();
	public final List<Record> reports = new ArrayList<Record>();
	public final List<Record> feedback = new ArrayList<Record>();
	/** user id -> his notices (1046). */
	public final Map<String, List<Record>> notices = new LinkedHashMap<String, List<Record>>();
	/** phone number or e-mail -> the last verification code made for it. */
	public final Map<String, String> codes = new LinkedHashMap<String, String>();
	/** e-mails whose activation (1119) was asked for. */
	public final Set<String> confirmedEmails = new LinkedHashSet<String>();
	/** chat group id -> name (1199). */
	public final Map<String, String> groups = new LinkedHashMap<String, String>();

	private final AtomicLong ids = new AtomicLong(1000);

	public String nextId() {
		return String.valueOf(ids.incrementAndGet());
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Forgets everything the app sent and loads the seed again (for tests that need a clean server). */
	public synchronized void reset() {
		for (Map<?, ?> m : new Map<?, ?>[] { users, dyns, comments, images, places, labels, films, events, cities, scenics, follows,
				blacklist, collections, profileVisitors, notices, codes, groups }) {
			m.clear();
		}
		categories.clear();
		banners.clear();
		recommended.clear();
		reports.clear();
		feedback.clear();
		confirmedEmails.clear();
		loadSeed();
	}

	// ---- lookups for tests ----

	public User user(String id) {
		return id == null ? null : users.get(id);
	}

	public User userByPid(String pid) {
		if (pid == null || pid.length() == 0) return null;
		for (User u : users.values()) {
			if (pid.equals(u.pid) || pid.equals(u.tp) || pid.equals(u.em)) return u;
		}
		return null;
	}

	public User userByToken(String tk) {
		if (tk == null) return null;
		for (User u : users.values()) if (tk.equals(u.tk)) return u;
		return null;
	}

	/** The verification code last made for a phone number or an e-mail (1024, 1026, 1119), or null. */
	public String code(String phoneOrEmail) {
		return codes.get(phoneOrEmail);
	}

	/** Live dynamics, newest first; ty -1 = all, 0 = departures, 1 = notes. */
	public List<Dyn> dynamics(int ty) {
		List<Dyn> l = new ArrayList<Dyn>();
		for (Dyn d : dyns.values()) if (!d.deleted && (ty < 0 || d.ty == ty)) l.add(d);
		Collections.reverse(l);
		return l;
	}

	public List<Dyn> notes() {
		return dynamics(1);
	}

	public List<Dyn> departures() {
		return dynamics(0);
	}

	public Dyn dyn(String id) {
		Dyn d = id == null ? null : dyns.get(id);
		return d == null || d.deleted ? null : d;
	}

	/** Live comments of a dynamic, oldest first. */
	public List<Comment> comments(String dynId) {
		List<Comment> l = new ArrayList<Comment>();
		for (Comment c : comments.values()) if (!c.deleted && c.dynId.equals(dynId)) l.add(c);
		return l;
	}

	public int praiseCount(String dynId) {
		Dyn d = dyn(dynId);
		return d == null ? 0 : d.praises.size();
	}

	public Set<String> follows(String uid) {
		return set(follows, uid);
	}

	public Set<String> fans(String uid) {
		Set<String> s = new LinkedHashSet<String>();
		for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(uid)) s.add(e.getKey());
		return s;
	}

	public Set<String> blacklist(String uid) {
		return set(blacklist, uid);
	}

	public Set<String> collections(String uid) {
		return set(collections, uid);
	}

	public List<Record> notices(String uid) {
		List<Record> l = notices.get(uid);
		if (l == null) notices.put(uid, l = new ArrayList<Record>());
		return l;
	}

	public Place place(String psid) {
		return psid == null ? null : places.get(psid);
	}

	public Event event(String aid) {
		return aid == null ? null : events.get(aid);
	}

	public Label label(int tgid) {
		return labels.get(tgid);
	}

	public Film film(int mid) {
		return films.get(mid);
	}

	public Image image(String name) {
		return images.get(name);
	}

	static Set<String> set(Map<String, Set<String>> m, String k) {
		Set<String> s = m.get(k);
		if (s == null) m.put(k == null ? "" : k, s = new LinkedHashSet<String>());
		return s;
	}

	/** 0..n years since a "yyyy-MM-dd..." birthday, 0 when unknown. */
	public static int age(String br) {
		try {
			int y = Integer.parseInt(br.substring(0, 4));
			int now = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
			return Math.max(0, now - y);
		} catch (Exception e) {
			return 0;
		}
	}

	// ---- seed ----

	/** Loads the catalogue (labels, films, categories, banners, places, events, cities, seed users) from seed.json. */
	@SuppressWarnings("unchecked")
	void loadSeed() {
		String text = readSeed();
		if (text == null) return;
		Map<String, Object> m = (Map<String, Object>) Json.parse(text);
		for (Map<String, Object> o : list(m, "users")) {
			User u = new User();
			u.id = str(o, "id");
			u.pid = str(o, "pid");
			u.tk = "seed" + u.id;
			u.pwd = str(o, "pwd");
			u.nn = str(o, "nn");
			u.gd = num(o, "gd");
			u.br = str(o, "br");
			u.sg = str(o, "sg");
			u.cc = str(o, "cc");
			u.ctn = str(o, "ctn");
			u.fu = str(o, "fu");
			u.img = str(o, "img");
			u.ps = str(o, "ps");
			u.tp = str(o, "tp");
			u.rt = now();
			u.seed = true;
			users.put(u.id, u);
			if (Boolean.TRUE.equals(o.get("recommended"))) recommended.add(u.id);
		}
		for (Map<String, Object> o : list(m, "labels")) {
			Label l = new Label();
			l.tgid = num(o, "tgid");
			l.tgc = str(o, "tgc");
			l.tgic = str(o, "tgic");
			l.img = str(o, "img");
			l.dc = str(o, "dc");
			l.tgp = num(o, "tgp");
			l.ptgid = num(o, "ptgid");
			labels.put(l.tgid, l);
		}
		for (Map<String, Object> o : list(m, "films")) {
			Film f = new Film();
			f.mid = num(o, "mid");
			f.tgid = num(o, "tgid");
			f.mn = str(o, "mn");
			f.img = str(o, "img");
			f.rt = str(o, "rt");
			f.dc = str(o, "dc");
			f.mle = str(o, "mle");
			films.put(f.mid, f);
		}
		for (Map<String, Object> o : list(m, "categories")) categories.add(category(o));
		for (Map<String, Object> o : list(m, "banners")) {
			Banner b = new Banner();
			b.tt = str(o, "tt");
			b.img = str(o, "img");
			b.url = str(o, "url");
			b.tid = str(o, "tid");
			b.ty = str(o, "ty");
			b.fid = str(o, "fid");
			banners.add(b);
		}
		for (Map<String, Object> o : list(m, "places")) {
			Place p = new Place();
			p.psid = str(o, "psid");
			p.pn = str(o, "pn");
			p.pcn = str(o, "pcn");
			p.psi = str(o, "psi");
			p.ctn = str(o, "ctn");
			p.ps = str(o, "ps");
			p.ad = str(o, "ad");
			p.ptc = str(o, "ptc");
			p.tp = str(o, "tp");
			p.dc = str(o, "dc");
			p.img = str(o, "img");
			p.bh = str(o, "bh");
			places.put(p.psid, p);
		}
		for (Map<String, Object> o : list(m, "events")) {
			Event e = new Event();
			e.aid = str(o, "aid");
			e.an = str(o, "an");
			e.img = str(o, "img");
			e.st = str(o, "st");
			e.et = str(o, "et");
			e.psid = str(o, "psid");
			e.dc = str(o, "dc");
			e.fid = str(o, "fid");
			e.rt = now();
			events.put(e.aid, e);
		}
		for (Map<String, Object> o : list(m, "cities")) {
			City c = new City();
			c.cc = str(o, "cc");
			c.ctn = str(o, "ctn");
			c.pvn = str(o, "pvn");
			c.cde = str(o, "cde");
			c.img = str(o, "img");
			c.snn = str(o, "snn");
			c.co = str(o, "co");
			c.ps = str(o, "ps");
			cities.put(c.cc, c);
		}
		for (Map<String, Object> o : list(m, "scenics")) {
			Scenic s = new Scenic();
			s.scid = str(o, "scid");
			s.sn = str(o, "sn");
			s.cc = str(o, "cc");
			s.sde = str(o, "sde");
			s.img = str(o, "img");
			s.ps = str(o, "ps");
			scenics.put(s.scid, s);
		}
	}

	private Category category(Map<String, Object> o) {
		Category c = new Category();
		c.pcn = str(o, "pcn");
		c.psi = str(o, "psi");
		for (Map<String, Object> k : list(o, "pcc")) c.pcc.add(category(k));
		return c;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> m, String k) {
		Object o = m.get(k);
		return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
	}

	private String str(Map<String, Object> m, String k) {
		Object o = m.get(k);
		if (o instanceof Long || o instanceof Integer) return String.valueOf(((Number) o).longValue());
		String v = o == null ? "" : o.toString();
		return v.startsWith("@") ? seedImage(v.substring(1)) : v;
	}

	/** "@name" in seed.json: a small plain picture made here and served as /img/seed_name.png. */
	private String seedImage(String name) {
		String file = "seed_" + name.replaceAll("[^A-Za-z0-9_]", "_") + ".png";
		Image img = images.get(file);
		if (img == null) {
			img = new Image();
			img.iid = nextId();
			img.name = file;
			img.url = BackendServer.IMG_BASE + file;
			img.owner = "";
			img.rt = now();
			img.w = img.h = 96;
			img.contentType = "image/png";
			img.bytes = png(img.w, img.h, name.hashCode());
			images.put(file, img);
		}
		return img.url;
	}

	/** A w x h PNG of one colour. */
	static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					raw.write((rgb >> 16) & 0xff);
					raw.write((rgb >> 8) & 0xff);
					raw.write(rgb & 0xff);
				}
			}
			java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
			java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z);
			d.write(raw.toByteArray());
			d.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
			ihdr.putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
			chunk(out, "IHDR", ihdr.array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			return new byte[0];
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
		java.io.DataOutputStream o = new java.io.DataOutputStream(out);
		o.writeInt(data.length);
		byte[] t = type.getBytes("ISO-8859-1");
		o.write(t);
		o.write(data);
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt((int) crc.getValue());
	}

	static int num(Map<String, Object> m, String k) {
		Object o = m.get(k);
		if (o instanceof Number) return ((Number) o).intValue();
		try {
			return Integer.parseInt(String.valueOf(o));
		} catch (Exception e) {
			return 0;
		}
	}

	/** seed.json: stubs/server/backend/seed.json under the working directory, else beside this class, else on the class path. */
	private String readSeed() {
		try {
			File f = new File("stubs/server/backend/seed.json");
			if (!f.isFile()) {
				File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				f = new File(dir, "backend/seed.json");
				if (!f.isFile()) {
					// test-classes -> project root
					File root = dir.getParentFile() == null ? null : dir.getParentFile().getParentFile();
					if (root != null) f = new File(root, "stubs/server/backend/seed.json");
				}
			}
			if (f.isFile()) return new String(java.nio.file.Files.readAllBytes(f.toPath()), Charset.forName("UTF-8"));
			InputStream in = Store.class.getResourceAsStream("seed.json");
			if (in == null) {
				System.err.println("backend: seed.json not found (working directory: " + new File(".").getAbsolutePath() + ")");
				return null;
			}
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) bo.write(b, 0, n);
			in.close();
			return new String(bo.toByteArray(), Charset.forName("UTF-8"));
		} catch (Exception e) {
			System.err.println("backend: seed not read: " + e);
			return null;
		}
	}
}
