// Stand-in replacement of the taxi backend for local runs and tests of the driver app (ir.lorrilix.driver).
// It is not the real service: all state is in memory and is lost on exit. REST and socket.io share one port;
// the calls follow the project's server contract (SERVER.md; section numbers below refer to it).
// Start: node stubs/server/server.js   (after `npm install` in stubs/server)
// Env settings:
//   PORT              port to listen on, 127.0.0.1 only (default 8080)
//   SEED              optional path of a JSON seed file {taxis:[…], travels:[…], transactions:[…], messages:[…],
//                     config:{…}} (config is merged over the defaults); without it one demo taxi is seeded
//   API_HEADER_NAME   with API_HEADER_VALUE: extra header pair that REST calls must carry; unchecked unless both set
//   API_HEADER_VALUE
//   SOCKET_PATH       socket.io path (default /socket.io/)
//   LOG               any non-empty value: log one line per REST call and socket event
// Test/admin operations (not called by the app): POST /admin/<op>, see ADMIN below.
'use strict';
const http = require('http');
const fs = require('fs');
const crypto = require('crypto');
const { Server } = require('socket.io');

const PORT = Number(process.env.PORT) || 8080;
const API_HEADER_NAME = process.env.API_HEADER_NAME || '';
const API_HEADER_VALUE = process.env.API_HEADER_VALUE || '';
const SOCKET_PATH = process.env.SOCKET_PATH || '/socket.io/';
const LOG = !!process.env.LOG;
const log = (...a) => LOG && console.log(...a);

// ---------------------------------------------------------------- helpers
const str = (v) => (v === undefined || v === null ? '' : String(v));
const int = (v) => { const n = Math.trunc(Number(v)); return Number.isFinite(n) ? n : 0; };
const bool = (v) => v === true || v === 1 || v === '1' || v === 'true';
const obj = (v) => { if (typeof v === 'string') { try { v = JSON.parse(v); } catch (e) { return {}; } }
  return v && typeof v === 'object' && !Array.isArray(v) ? v : {}; };
const arr = (v) => { if (typeof v === 'string') { try { v = JSON.parse(v); } catch (e) { return []; } }
  return Array.isArray(v) ? v : []; };
const newId = () => crypto.randomBytes(12).toString('hex');
const newToken = () => crypto.randomBytes(24).toString('hex');
const sameId = (a, b) => str(a).toLowerCase() === str(b).toLowerCase();

// REST envelope (§2.4): HTTP 200 + {result, code, message, …}
const ok = (extra) => ({ result: true, code: 0, message: '', ...extra });
const fail = (code, message, extra) => ({ result: false, code, message: str(message), data: false, ...extra });
const done = () => ok({ data: true }); // BooleanResponse success (data = result)

// ---------------------------------------------------------------- state (§5.1)
const DEFAULT_CONFIG = {
  commission_rate: 0.15,          // share of the travel cost taken on finish (§5.3)
  offer_seconds: 30,              // how long a travel offer rings (taxi_timer_time)
  per_page: 10,                   // default page size when a list call sends none
  secure_call: false,             // get_app_option data.secure_call
  client_map: { name: 'mapbox', url: 'mapbox://styles/mapbox/streets-v11' },
  appoption: {                    // get_app_option data.appoption (new_taxi_message is computed per taxi)
    has_over_load: false, taxi_navigation: true, taxi_cancellation_reason: true, reservation: true,
    taxi_heat_map: false, taxi_rate_travel: true, taxi_notification_inbox: true, taxi_sos_request: false,
  },
  // get_app_option data.checkupdate: result is computed from current_version (see appOptions)
  checkupdate: { min_version: 0, latest_version: 0, disabled: false, message: '', url: '', package_name: 'ir.lorrilix.driver' },
  about: { image_url: '', text: 'Lorrilix taxi (local stand-in server)', primary_link: '', secondary_link: '', social_media: [] },
  cancel_reasons: [{ id: 1, text: 'Passenger did not show up' }, { id: 2, text: 'Passenger asked to cancel' }, { id: 3, text: 'Car problem' }],
  rating_tags: [{ id: 1, text: 'Rude', star: 1 }, { id: 2, text: 'Late', star: 2 }, { id: 3, text: 'OK', star: 3 },
    { id: 4, text: 'Friendly', star: 4 }, { id: 5, text: 'Excellent', star: 5 }],
  subscription_plans: [{ id: '1', plan_name: 'Weekly', plan_time: '7 days', plan_cost: '30000' },
    { id: '2', plan_name: 'Monthly', plan_time: '30 days', plan_cost: '100000' }],
  travel_options: [],             // catalog [{id, title, data_text, active_icon_path}]
};

const DEMO_SEED = { taxis: [{ _id: '000000000000000000000001', username: '09120000000', password: 'secret1',
  driver_name: 'Demo Driver', driver_phone_number: '09120000000', model: 'Demo Car', state: '11A111-11',
  credit: 50000, min_taxi_credit: 10000, plan_type: 'commission', is_online: 0 }] };

// Taxi entity with every §5.1 field; `f` (any partial taxi, numbers may be strings) is applied over the defaults.
function makeTaxi(f, base) {
  const t = base || {
    _id: newId(), username: '', password: '', token: '', driver_name: '', driver_phone_number: '', driver_avatar: '',
    model: '', state: '', credit: 0, min_taxi_credit: 0, is_block: false, block_description: '', is_online: 0,
    location: { lat: 0, lng: 0, at: 0 }, online_seconds: 0, location_samples: [], player_id: '',
    bank: { account_name: '', account_bank: '', sheba_number: '' }, plan_type: 'commission',
    subscription: { plan_id: '', is_active: false, expires_at: '', message: '' }, contract: { debt: 0, message: '' },
    pending_message: '', options: [], last_pushed_message: 0, current_travel_id: '',
  };
  for (const [k, v] of Object.entries(f || {})) {
    if (k === 'taxi_id' || !(k in t) || v === undefined) continue;
    const cur = t[k];
    if (k === '_id' && (base || !str(v))) continue;
    if (typeof cur === 'number') t[k] = k === 'is_online' ? (int(v) ? 1 : 0) : int(v);
    else if (typeof cur === 'boolean') t[k] = bool(v);
    else if (Array.isArray(cur)) t[k] = arr(v);
    else if (cur && typeof cur === 'object') t[k] = { ...cur, ...obj(v) };
    else t[k] = str(v);
  }
  return t;
}

let seedData = DEMO_SEED;
if (process.env.SEED) seedData = JSON.parse(fs.readFileSync(process.env.SEED, 'utf8'));

let state;
// seed config over the defaults, objects merged one level deep (a seed may give only some appoption flags)
const mergeConfig = (d, c) => { for (const [k, v] of Object.entries(c))
  d[k] = d[k] && typeof d[k] === 'object' && !Array.isArray(d[k]) ? { ...d[k], ...obj(v) } : v; return d; };
function resetState() {
  const s = structuredClone(seedData);
  state = {
    taxis: arr(s.taxis).map((t) => makeTaxi(t)),
    travels: arr(s.travels),            // §3.3 travel objects + §5.1 extras
    transactions: arr(s.transactions),
    messages: arr(s.messages),          // {id, title, text, date, taxi_id ("" = all)}
    config: mergeConfig(structuredClone(DEFAULT_CONFIG), obj(s.config)),
  };
  for (const set of sockets.values()) for (const so of set) so.data.taxiId = null;
  sockets.clear();
}

const findTaxi = (id) => (str(id) ? state.taxis.find((t) => sameId(t._id, id)) : undefined);
// The taxi named by taxi_id (or driverId, remote-store calls) whose token matches; else undefined (§2.2).
function authTaxi(p) {
  if (!p) return undefined;
  const t = findTaxi(p.taxi_id !== undefined ? p.taxi_id : p.driverId);
  return t && t.token && t.token === str(p.token) ? t : undefined;
}
const BAD_TOKEN = 'Your session has expired, please log in again';

// taxi_data as sent by login (§3 #1); every key present, strings never null.
const loginTaxiData = (t) => ({ _id: t._id, token: t.token, model: t.model, driver_avatar: t.driver_avatar,
  driver_name: t.driver_name, driver_phone_number: t.driver_phone_number, credit: t.credit,
  is_online: t.is_online, state: t.state });

// Whether a message newer than the taxi's last_pushed_message exists for it (appoption.new_taxi_message).
const hasNewMessage = (t) => state.messages.some((m) => (!str(m.taxi_id) || sameId(m.taxi_id, t._id))
  && int(m.id) > int(t.last_pushed_message));

// ---------------------------------------------------------------- sockets (§4)
const sockets = new Map(); // taxi _id -> Set of bound sockets

function bindSocket(socket, taxi) {
  if (socket.data.taxiId === taxi._id) return;
  unbindSocket(socket);
  if (!sockets.has(taxi._id)) sockets.set(taxi._id, new Set());
  sockets.get(taxi._id).add(socket);
  socket.data.taxiId = taxi._id;
  log('socket', socket.id, 'bound to taxi', taxi._id);
}
function unbindSocket(socket) {
  const set = socket.data.taxiId && sockets.get(socket.data.taxiId);
  if (set) { set.delete(socket); if (!set.size) sockets.delete(socket.data.taxiId); }
  socket.data.taxiId = null;
}
function unbindTaxi(taxiId) {
  for (const so of sockets.get(taxiId) || []) so.data.taxiId = null;
  sockets.delete(taxiId);
}
// Send an event to every socket bound to the taxi; dropped if none (§4). Returns the number of sockets reached.
function emitToTaxi(taxiId, event, ...args) {
  const taxi = findTaxi(taxiId);
  const set = taxi && sockets.get(taxi._id);
  if (!set) return 0;
  for (const so of set) so.emit(event, ...args);
  log('emit', event, 'to taxi', taxi._id, 'sockets', set.size);
  return set.size;
}

// Socket event table: event -> {fn(payload, taxi, socket) -> ack args array (or null: no ack), open?, denied?}.
// Handlers run only with a valid taxi_id + token unless `open`; otherwise the ack is denied(message)
// (default [false, 403, {}, message], §2.2).
const DENIED = (msg) => [false, 403, {}, msg];
const SOCKET = {
  // goOffline (§4.1): ack is ignored by the app, P: [true]
  'change-status': { fn: (p, t) => { t.is_online = 0; return [true]; } },
  taxi_get_offline: { fn: (p, t) => { t.is_online = 0; return [true]; } },
};

function payloadOf(a) {
  if (typeof a === 'string') { try { return JSON.parse(a); } catch (e) { return {}; } }
  return a && typeof a === 'object' ? a : {};
}

function onConnection(socket) {
  socket.data.taxiId = null;
  const q = { ...socket.handshake.query, ...(socket.handshake.auth || {}) };
  const t0 = authTaxi(q);
  if (t0) bindSocket(socket, t0);
  log('socket connected', socket.id, t0 ? 'taxi ' + t0._id : '(unbound)');
  socket.onAny((event, ...args) => {
    const ack = typeof args[args.length - 1] === 'function' ? args.pop() : null;
    const p = payloadOf(args[0]);
    const taxi = authTaxi(p);
    if (taxi) bindSocket(socket, taxi);
    log('socket event', event, taxi ? 'taxi ' + taxi._id : '(no valid taxi)');
    const h = SOCKET[event];
    if (!h) return;
    let r;
    try {
      r = !taxi && !h.open ? (h.denied || DENIED)(BAD_TOKEN) : h.fn(p, taxi, socket, args);
    } catch (e) { console.error('socket handler', event, e); r = [false, 500, {}, 'server error']; }
    if (ack && r) ack(...r);
  });
  socket.on('disconnect', () => unbindSocket(socket));
}

// ---------------------------------------------------------------- REST calls (§3)
// path -> {fn(body, taxi) -> reply object, open?}. Handlers get the merged query+body (values may be strings)
// and, unless `open`, the authenticated taxi (bad taxi_id/token is answered before they run).
function appOptions(b, t) {
  const c = state.config, u = c.checkupdate, v = int(b.current_version);
  const result = u.disabled ? 'not_active' : u.min_version && v < int(u.min_version) ? 'force_update'
    : u.latest_version && v < int(u.latest_version) ? 'normal_update' : 'no_update';
  return ok({ data: {
    secure_call: !!c.secure_call,
    client_map: { name: str(c.client_map.name), url: str(c.client_map.url) },
    social_media: arr(c.about.social_media),
    appoption: { ...c.appoption, new_taxi_message: t ? hasNewMessage(t) : false },
    checkupdate: { result, message: str(u.message), url: str(u.url), package_name: str(u.package_name) },
  } });
}

const REST = {
  // #1 login: new token replaces the old; travel_id = current travel when there is one
  login_req: { open: true, fn: (b) => {
    const username = str(b.username).trim(), password = str(b.password);
    if (!username || !password) return fail(400, 'Enter your username and password');
    const t = state.taxis.find((x) => x.username === username);
    if (!t || t.password !== password) return fail(403, 'Wrong username or password');
    t.token = newToken();
    const r = ok({ taxi_data: loginTaxiData(t) });
    if (t.current_travel_id) r.travel_id = t.current_travel_id;
    return r;
  } },
  // #2 drawer header
  getDriverInfo: { fn: (b, t) => ok({ taxi_data: { _id: t._id, driver_avatar: t.driver_avatar, driver_name: t.driver_name,
    driver_phone_number: t.driver_phone_number, credit: t.credit, is_online: t.is_online, state: t.state, model: t.model } }) },
  // #3 bank screen load (data call)
  get_driver_info: { fn: (b, t) => ok({ data: { account_name: t.bank.account_name, driver_avatar: t.driver_avatar,
    account_bank: t.bank.account_bank, sheba_number: t.bank.sheba_number } }) },
  // #20 logout: token cleared, offline, sockets unbound
  logout: { fn: (b, t) => { t.token = ''; t.is_online = 0; unbindTaxi(t._id); return done(); } },
  // #27 app options; answered without a valid token too (may be called before login; no per-taxi data then)
  get_app_option: { open: true, fn: (b) => appOptions(b, authTaxi(b)) },
};

// ---------------------------------------------------------------- admin / test operations (not called by the app)
const publicState = () => ({ ...state,
  bound_sockets: Object.fromEntries([...sockets].map(([id, set]) => [id, set.size])) });
const ADMIN = {
  // create or update a taxi: matched by _id (or taxi_id), else by username; other body fields are applied
  taxi: (b) => {
    const t = findTaxi(b._id || b.taxi_id) || (str(b.username) && state.taxis.find((x) => x.username === str(b.username)));
    if (t) return ok({ data: makeTaxi(b, t) });
    if (b.taxi_id && !b._id) b = { ...b, _id: b.taxi_id };
    if (findTaxi(b._id)) return fail(409, 'taxi id exists');
    const n = makeTaxi(b);
    state.taxis.push(n);
    return ok({ data: n });
  },
  state: () => ok({ data: publicState() }),
  reset: () => { resetState(); return ok({ data: publicState() }); },
};

// ---------------------------------------------------------------- HTTP
function send(res, status, body) {
  const text = JSON.stringify(body);
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8', 'Cache-Control': 'no-store',
    'Content-Length': Buffer.byteLength(text) });
  res.end(text);
}

// JSON, url-encoded or empty body; merged over the query string. Throws on an unreadable body.
function parseBody(text, type, query) {
  const q = Object.fromEntries(query);
  text = text.trim();
  if (!text) return q;
  if (/json/i.test(type) || (!/urlencoded/i.test(type) && /^[{[]/.test(text))) {
    const v = JSON.parse(text);
    if (!v || typeof v !== 'object' || Array.isArray(v)) throw new Error('body is not a JSON object');
    return { ...q, ...v };
  }
  return { ...q, ...Object.fromEntries(new URLSearchParams(text)) };
}

function readBody(req) {
  return new Promise((resolve, reject) => {
    const chunks = []; let size = 0;
    req.on('data', (c) => { size += c.length; if (size > 5e6) { reject(new Error('body too large')); req.destroy(); } else chunks.push(c); });
    req.on('end', () => resolve(Buffer.concat(chunks).toString('utf8')));
    req.on('error', reject);
  });
}

async function onRequest(req, res) {
  const url = new URL('http://localhost' + req.url); // not new URL(req.url, base): '//x' would be a host
  const path = url.pathname.replace(/^\/+/, '').replace(/\/+$/, ''); // also accepts `//path`
  const admin = path.startsWith('admin/') ? ADMIN[path.slice(6)] : undefined;
  const api = !admin && Object.prototype.hasOwnProperty.call(REST, path) ? REST[path] : undefined;
  if (req.method !== 'POST' || (!admin && !api)) return send(res, 404, fail(404, 'unknown path: ' + req.method + ' /' + path));
  let b;
  try { b = parseBody(await readBody(req), req.headers['content-type'] || '', url.searchParams); }
  catch (e) { return send(res, 400, fail(400, 'unreadable body: ' + e.message)); }
  let reply;
  try {
    if (admin) reply = admin(b);
    else if (API_HEADER_NAME && API_HEADER_VALUE && req.headers[API_HEADER_NAME.toLowerCase()] !== API_HEADER_VALUE)
      reply = fail(403, 'missing or wrong API header');
    else {
      const taxi = api.open ? undefined : authTaxi(b);
      reply = !api.open && !taxi ? fail(403, BAD_TOKEN) : api.fn(b, taxi);
    }
  } catch (e) {
    console.error('handler', path, e);
    return send(res, 500, fail(500, 'server error'));
  }
  log(req.method, '/' + path, '->', reply.result, reply.code);
  send(res, 200, reply);
}

// ---------------------------------------------------------------- start
resetState();
const server = http.createServer((req, res) => { onRequest(req, res).catch((e) => { console.error(e); res.destroy(); }); });
const io = new Server(server, { path: SOCKET_PATH, allowEIO3: true, serveClient: false, cors: { origin: true } });
io.on('connection', onConnection);
server.listen(PORT, '127.0.0.1', () => console.log(`listening on http://127.0.0.1:${server.address().port}`));

module.exports = { state: () => state, emitToTaxi, REST, SOCKET, ADMIN };
