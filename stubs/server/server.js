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
// Payment gateway stand-in (billing): GET /pay/<transaction_id> is the page a payment address points to; it shows
// the payment unpaid and never pays it; only the test operation POST /admin/pay marks a payment paid.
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
  about: { image_url: 'about.png', text: 'Lorrilix taxi (local stand-in server)', primary_link: '', secondary_link: '', social_media: [] },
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
    travels: arr(s.travels).map((v) => makeTravel(v)), // §3.3 travel objects + §5.1 extras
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

// ---------------------------------------------------------------- travels (§3.3, §5.2)
// Travel entity with every §3.3 key; `f` (any partial travel, numbers may be strings) is applied over the defaults.
function makeTravel(f) {
  const v = {
    _id: newId(), code: '', state: 'searching', showing_travel_state: '', taxi_id: '', service_type: 'taxi',
    customer_name: '', customer_family: '', customer_phone_number: '',
    someone_else: { is_active: false, name: '', phone_number: '' }, dispatcher: { is_from: false },
    is_dispatcher_panel: false, supportNoteForDriver: '',
    source_lat: 0, source_lan: 0, destination_lat: 0, destination_lan: 0, second_destination_lat: 0, second_destination_lan: 0,
    source_place: '', source_exact_address: '', destination_place: '', second_destination_place: '',
    taxi_location_lat: 0, taxi_location_lan: 0, cost: 0, discount_amount: 0, taxi_gift_amount: 0, taxi_gift_ratio: 0,
    payment_type: 'cash', is_paid: false, is_arrived: false, secure_call: false, options: [],
    receiver: { full_name: '', phone_number: '', address: '', info: '', after_pay: false },
    massage_to_show: { during_the_travel_first: '', during_the_travel_second: '', receiving_factor_first: '',
      receiving_factor_second: '', befor_travel_start: '' },
    full_date: '', time_travel: '', stop_time: '', stop_time_value: 0, is_two_way: false, air_conditioner_on: false,
    has_over_load: false, scheduled_travel: { pick_up_date: '' }, reservation_timer: 0, taxi_reservation_warning_message: '',
    offer_expires_at: 0, refused_by: [], was_offline_request: false,
    factor: { income: 0, commission_amount: 0 }, finished_at: 0, // set when the travel finishes (income, #7)
  };
  if (f && f.travel_id && !f._id) f = { ...f, _id: f.travel_id };
  for (const [k, x] of Object.entries(f || {})) {
    if (!(k in v) || x === undefined) continue;
    const cur = v[k];
    if (typeof cur === 'number') v[k] = Number(x) || 0;
    else if (typeof cur === 'boolean') v[k] = bool(x);
    else if (Array.isArray(cur)) v[k] = arr(x);
    else if (cur && typeof cur === 'object') v[k] = { ...cur, ...obj(x) };
    else v[k] = str(x);
  }
  if (!v.code) v.code = v._id.slice(-6);
  return v;
}
const findTravel = (id) => (str(id) ? state.travels.find((v) => sameId(v._id, id)) : undefined);
const offerSecondsLeft = (v) => (v.state === 'taxi_founded' ? Math.max(0, Math.ceil((v.offer_expires_at - Date.now()) / 1000)) : 0);
// The travel as the app sees it: the §3.3 keys, the aliases sent twice and the seconds left on an offer.
function travelOut(v) {
  const { offer_expires_at, refused_by, was_offline_request, ...t } = v;
  const left = offerSecondsLeft(v);
  return { ...t, travel_id: v._id, travel_state: v.state, pay_type: v.payment_type, taxi_timer_time: left, remaning_time: left };
}
// Offer a travel to one taxi (§5.2 taxi_founded): only that taxi gets new-travel, and the offer rings for offer_seconds.
function offerTravel(v, t) {
  v.state = 'taxi_founded';
  v.taxi_id = t._id;
  const expires = v.offer_expires_at = Date.now() + int(state.config.offer_seconds) * 1000;
  emitToTaxi(t._id, 'new-travel', travelOut(v));
  // unanswered offer: counts as a refusal once it expires (unless a reset has dropped the travel)
  setTimeout(() => { if (state.travels.includes(v) && v.state === 'taxi_founded' && v.offer_expires_at === expires) { v.refused_by.push(t._id); redispatch(v); } },
    expires - Date.now() + 50).unref();
}
const isOpenOffer = (v, t) => v && v.state === 'taxi_founded' && sameId(v.taxi_id, t._id) && Date.now() <= v.offer_expires_at;
// After a refusal or an expired offer: the next eligible taxi (online, not blocked, enough credit, free, not refused) or taxi_not_found.
function redispatch(v) {
  const next = state.taxis.find((x) => x.is_online && !x.is_block && x.credit >= x.min_taxi_credit && !x.current_travel_id
    && !v.refused_by.some((id) => sameId(id, x._id)) && !state.travels.some((o) => o !== v && isOpenOffer(o, x)));
  if (next) return offerTravel(v, next);
  v.state = 'taxi_not_found';
  v.taxi_id = '';
  v.was_offline_request = true;
}
const NOT_AVAILABLE = 'This travel is no longer available';
// A cancel by the customer or support: final state; the assigned taxi is freed and told (§5.2 "any non-final").
function cancelTravel(b, by) {
  const v = findTravel(b.travel_id);
  if (!v) return fail(404, 'no such travel');
  if (['finish_commented', 'taxi_canceled', 'customer_canceled', 'support_canceled'].includes(v.state)) return fail(409, 'travel already ended');
  v.state = by + '_canceled';
  v.offer_expires_at = 0;
  const t = findTaxi(v.taxi_id);
  if (t) {
    if (sameId(t.current_travel_id, v._id)) t.current_travel_id = '';
    emitToTaxi(t._id, by + '_canceled_travel', v._id, t._id);
  }
  return ok({ data: travelOut(v) });
}

// ---------------------------------------------------------------- the ride (§4.1, §5.2, §5.3)
// The driver's own travel named by travel_id that has not ended, else undefined.
const rideOf = (p, t) => { const v = findTravel(p.travel_id);
  return v && sameId(v.taxi_id, t._id) && !ENDED.includes(v.state) ? v : undefined; };
// The money of a travel for its driver: commission = cost x rate (none on a subscription plan), income = cost - commission.
function factorOf(v, t) {
  const commission_amount = t.plan_type === 'subscription' ? 0 : Math.round(v.cost * Number(state.config.commission_rate));
  return { income: v.cost - commission_amount, commission_amount };
}
// Finish (§5.3): the fare settled with the driver's credit; a paid travel brings the income, a cash one costs the commission.
function settleTravel(v, t) {
  v.factor = factorOf(v, t);
  if (v.is_paid) { t.credit += v.factor.income; addTransaction(t, 'income', v.factor.income, 'creditor', 'Income of travel ' + v.code, 'paid'); }
  else if (v.factor.commission_amount) { t.credit -= v.factor.commission_amount;
    addTransaction(t, 'commission', v.factor.commission_amount, 'debtor', 'Commission of travel ' + v.code, 'paid'); }
}
// The ride's steps: [state it must be in, the change] (§5.2); the ack is the travel, or 409 with what is wrong.
function rideStep(p, t, from, step) {
  const v = rideOf(p, t);
  if (!v) return [false, 0, {}, NOT_AVAILABLE];
  const why = from(v);
  if (why) return [false, 409, {}, why];
  const out = step(v);
  return [true, 1, out || travelOut(v), ''];
}
const notStarted = (v) => (v.state === 'taxi_confirmed' ? '' : 'The travel has already started');
const freeTaxi = (t, v) => { if (sameId(t.current_travel_id, v._id)) t.current_travel_id = ''; };

// Socket event table: event -> {fn(payload, taxi) -> ack args array}.
// Handlers run only with a valid taxi_id + token; otherwise the ack is [false, 403, {}, message] (§2.2).
const SOCKET = {
  // take an offline request (taxi_not_found) or start my reserved scheduled travel (§4.1): taxi_confirmed, my travel
  taxi_confirm_travel: { fn: (p, t) => {
    const v = findTravel(p.travel_id);
    const mine = v && v.state === 'reserved' && sameId(v.taxi_id, t._id);
    if (!v || !(mine || v.state === 'taxi_not_found')) return [false, 0, {}, NOT_AVAILABLE];
    const cur = findTravel(t.current_travel_id);
    if (cur && !ENDED.includes(cur.state) && cur !== v) return [false, 409, {}, 'Finish your current travel first'];
    v.state = 'taxi_confirmed'; v.taxi_id = t._id; t.current_travel_id = v._id;
    return [true, 1, travelOut(v), ''];
  } },
  // every location fix of the online driver (§4.1): position and time stored; ack [true, ok | offline | blocked]
  taxi_update_location: { fn: (p, t) => {
    t.location = { lat: Number(p.location_lat) || 0, lng: Number(p.location_lan) || 0, at: Date.now() };
    return [true, t.is_block ? 'blocked' : t.is_online ? 'ok' : 'offline'];
  } },
  // offer popup accept (§4.1): the open offer to me becomes my travel; else code 0, no longer available
  taxi_select_travel: { fn: (p, t) => {
    const v = findTravel(p.travel_id);
    if (!isOpenOffer(v, t)) return [false, 0, {}, NOT_AVAILABLE];
    v.state = 'taxi_confirmed';
    v.offer_expires_at = 0;
    t.current_travel_id = v._id;
    return [true, 1, travelOut(v), ''];
  } },
  // offer popup reject (§4.1): refusal recorded, the travel goes to the next taxi
  taxi_refuse_travel: { fn: (p, t) => {
    const v = findTravel(p.travel_id);
    if (!v) return [false, 404, {}, 'Unknown travel'];
    if (!v.refused_by.some((id) => sameId(id, t._id))) v.refused_by.push(t._id);
    if (v.state === 'taxi_founded' && sameId(v.taxi_id, t._id)) redispatch(v);
    return [true, 1, { _id: v._id, state: v.state }, ''];
  } },
  // goOffline (§4.1): ack is ignored by the app, P: [true]
  'change-status': { fn: (p, t) => { t.is_online = 0; return [true]; } },
  taxi_get_offline: { fn: (p, t) => { t.is_online = 0; return [true]; } },
  // driver status on opening the main screen (§4.1): counts, credit and block, account state, current travel
  taxi_app_open: { fn: (p, t) => [true, 1, driverStatus(t), ''] },
  // the ride (§4.1): arrived at the origin; started (arrived first) -> travel_started event; finished -> fare settled,
  // travel_finished event (travel id, taxi id); cancelled or put off by the driver before the start -> taxi freed
  taxi_arrived: { fn: (p, t) => rideStep(p, t, notStarted, (v) => { v.is_arrived = true; }) },
  taxi_start_travel: { fn: (p, t) => rideStep(p, t, (v) => notStarted(v) || (v.is_arrived ? '' : 'Announce your arrival first'), (v) => {
    v.state = 'travel_started';
    emitToTaxi(t._id, 'travel_started', { result: { travel_data: travelOut(v) } });
  }) },
  taxi_finish_travel: { fn: (p, t) => rideStep(p, t, (v) => (v.state === 'travel_started' ? '' : 'The travel has not started'), (v) => {
    settleTravel(v, t);
    v.state = 'finished'; v.rate = int(p.rate); v.finished_at = Date.now();
    freeTaxi(t, v);
    emitToTaxi(t._id, 'travel_finished', v._id, t._id);
  }) },
  taxi_cancel_travel: { fn: (p, t) => rideStep(p, t, notStarted, (v) => { v.state = 'taxi_canceled'; freeTaxi(t, v); }) },
  // put off: offered to the other drivers (this one is left out)
  taxi_put_off_travel: { fn: (p, t) => rideStep(p, t, notStarted, (v) => {
    v.state = 'put_off_searching'; v.is_arrived = false; freeTaxi(t, v);
    const out = travelOut(v);
    if (!v.refused_by.some((id) => sameId(id, t._id))) v.refused_by.push(t._id);
    redispatch(v);
    return out;
  }) },
};

function onConnection(socket) {
  socket.data.taxiId = null;
  const q = { ...socket.handshake.query, ...(socket.handshake.auth || {}) };
  const t0 = authTaxi(q);
  if (t0) bindSocket(socket, t0);
  log('socket connected', socket.id, t0 ? 'taxi ' + t0._id : '(unbound)');
  socket.onAny((event, ...args) => {
    const ack = typeof args[args.length - 1] === 'function' ? args.pop() : null;
    const p = obj(args[0]);
    const taxi = authTaxi(p);
    if (taxi) bindSocket(socket, taxi);
    log('socket event', event, taxi ? 'taxi ' + taxi._id : '(no valid taxi)');
    const h = SOCKET[event];
    if (!h) return;
    let r;
    try {
      r = taxi ? h.fn(p, taxi) : [false, 403, {}, BAD_TOKEN];
    } catch (e) { console.error('socket handler', event, e); r = [false, 500, {}, 'server error']; }
    if (ack) ack(...r);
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

// Wallet (§5.3 #24-#26, #36, #38). Payments go through the billing gateway stand-in (GET /pay/<id>), which
// only shows the payment as unpaid; a payment becomes paid only through the test operation ADMIN.pay, and is
// applied (credit, subscription or contract debt) when the app verifies it (#25).
const payUrl = (req, id) => 'http://' + str(req && req.headers.host) + '/pay/' + id;
const today = () => new Date().toISOString().slice(0, 10);
function addTransaction(t, kind, amount, turnover_type, description_long, status, extra) {
  const tx = { id: newId(), taxi_id: t._id, kind, amount, turnover_type,
    description_long, full_date: today(), status, applied: status === 'paid', ...extra };
  state.transactions.push(tx);
  return tx;
}
// Subscription object sent to the app (§3.3 shared shape), from a plan
function activatePlan(t, plan) {
  const days = parseInt(plan.plan_time, 10) || 30;
  const expires_at = new Date(Date.now() + days * 86400000).toISOString().slice(0, 10);
  t.subscription = { plan_id: str(plan.id), id: str(plan.id), plan_name: str(plan.plan_name), plan_time: str(plan.plan_time),
    is_active: true, expires_at, message: 'Subscription ' + str(plan.plan_name) + ' active until ' + expires_at };
  return t.subscription;
}
function applyPayment(t, tx) {
  if (tx.kind === 'topup') t.credit += tx.amount;
  else if (tx.kind === 'subscription') {
    const plan = state.config.subscription_plans.find((p) => str(p.id) === str(tx.plan_id));
    if (plan) activatePlan(t, plan);
  } else if (tx.kind === 'contract') {
    t.contract.debt = Math.max(0, t.contract.debt - tx.amount);
    if (!t.contract.debt) t.contract.message = 'Your contract is settled';
  }
  tx.applied = true;
}

// ---------------------------------------------------------------- scheduled travels, offline requests, history
// One page (1-based) of a list; per_page, or perPage (remote store), or the configured default.
const pageOf = (list, b) => { const per = int(b.per_page) || int(b.perPage) || int(state.config.per_page), page = Math.max(1, int(b.page));
  return list.slice((page - 1) * per, page * per); };
const ENDED = ['finished', 'finish_commented', 'taxi_canceled', 'customer_canceled', 'support_canceled'];
// The state of an offline request as the driver reads it (showing_travel_state).
const REQUEST_STATE = { taxi_not_found: 'Waiting for a taxi', customer_canceled: 'Cancelled by the customer',
  support_canceled: 'Cancelled by support', taxi_canceled: 'Cancelled by the driver' };
const requestOut = (v) => ({ ...travelOut(v), showing_travel_state: str(v.showing_travel_state) || REQUEST_STATE[v.state] || 'Taken by a taxi' });
// A scheduled travel (§5.2 scheduled / reserved) for the remote-store calls, which name it requestId.
const scheduledTravel = (b) => { const v = findTravel(b.requestId); return v && ['scheduled', 'reserved'].includes(v.state) ? v : undefined; };

// The status panel's data (taxi_app_open ack): scheduled travels open to all, offline requests waiting for a
// taxi, the taxi's credit/block/online state, its pending account message with subscription and contract.
function driverStatus(t) {
  const v = findTravel(t.current_travel_id);
  return {
    scheduled_travels_count: state.travels.filter((x) => x.state === 'scheduled').length,
    waiting_travels_count: state.travels.filter((x) => x.state === 'taxi_not_found').length,
    taxi_data: { _id: t._id, credit: t.credit, min_taxi_credit: t.min_taxi_credit, is_block: t.is_block,
      block_description: t.block_description, is_online: t.is_online },
    pending_message: t.pending_message, plan_type: t.plan_type,
    subscription: { ...t.subscription, id: str(t.subscription.plan_id) }, contract: { ...t.contract },
    travel_data: v ? travelOut(v) : {},
  };
}
// Why the taxi may not go online (§5.3 #22), or '' when it may.
function onlineRefusal(t) {
  if (t.is_block) return t.block_description || 'Your account is blocked';
  if (t.credit < t.min_taxi_credit) return 'Your credit is not enough to go online';
  if (t.pending_message === 'subscription' && !t.subscription.is_active) return t.subscription.message || 'You have no active subscription';
  if (t.pending_message === 'contract' && t.contract.debt > 0) return t.contract.message || 'Pay your contract debt first';
  return '';
}

const REST = {
  // #14 the invoice of this taxi's travel once started (a preview until finish, then the settled fare)
  getfactor: { fn: (b, t) => {
    const v = findTravel(b.travel_id);
    if (!v || !sameId(v.taxi_id, t._id) || !['travel_started', 'finished', 'finish_commented'].includes(v.state))
      return fail(409, 'There is no invoice for this travel');
    const f = v.state === 'travel_started' ? factorOf(v, t) : v.factor;
    return ok({ factor_data: { cost: v.cost, discount_amount: v.discount_amount, income: f.income,
      commission_amount: f.commission_amount, massage_to_show: v.massage_to_show,
      subscription: { ...t.subscription, id: str(t.subscription.plan_id) } } });
  } },
  // #12 the reasons a driver can give for a cancel
  travel_cancel_reason: { fn: () => ok({ data: state.config.cancel_reasons }) },
  // #13 the reason of this taxi's cancelled travel: reason_id and text ("[id, text]")
  submit_cancel_reason: { fn: (b, t) => {
    const v = findTravel(b.travel_id), reason = state.config.cancel_reasons.find((r) => str(r.id) === str(b.reason_id));
    if (!v || !sameId(v.taxi_id, t._id) || v.state !== 'taxi_canceled') return fail(409, 'No cancelled travel of yours');
    if (!reason) return fail(400, 'Unknown reason');
    v.cancel_reason = { id: str(reason.id), text: str(reason.text) };
    return done();
  } },
  // #10 the rating tags, each under its star
  getCommentList: { fn: () => ok({ comments: state.config.rating_tags.map((x) => ({ id: str(x.id), text: str(x.text),
    star: int(x.star), date: '', time: '' })) }) },
  // #11 the driver's rating of the passenger of a finished travel (1-5 stars, tags, free text) -> finish_commented
  send_comment_req: { fn: (b, t) => {
    const v = findTravel(b.travel_id), rate = int(b.rate);
    if (!v || !sameId(v.taxi_id, t._id) || v.state !== 'finished') return fail(409, 'No finished travel of yours to rate');
    if (rate < 1 || rate > 5) return fail(400, 'The rating must be 1 to 5 stars');
    v.comment = { rate, rate_text: str(b.rate_text), tags: arr(b.rate_text_array).map(str), tag_ids: arr(b.rate_text_ids).map(str) };
    v.state = 'finish_commented';
    return done();
  } },
  // #22 online switch on: refused (result false + message) while the taxi may not work
  settaxiactive: { fn: (b, t) => {
    const why = onlineRefusal(t);
    if (why) return fail(409, why);
    t.is_online = 1;
    return ok({ message: 'You are online' });
  } },
  // #23 online switch off
  settaxiunactive: { fn: (b, t) => { t.is_online = 0; return ok({ message: 'You are offline' }); } },
  // #37 "receive requests" on (data call): the taxi's travel options, the catalog when it has none yet
  activate_requests: { fn: (b, t) => {
    if (!t.options.length) t.options = arr(state.config.travel_options);
    return ok({ data: t.options });
  } },
  // #30 open scheduled travels (state scheduled), one page (remote store; data call)
  schedule_travel_list_req: { fn: (b) => ok({ data: pageOf(state.travels.filter((v) => v.state === 'scheduled'), b).map(travelOut) }) },
  // #31 one scheduled travel, open or reserved (data call)
  schedule_travel_info_req: { fn: (b) => { const v = scheduledTravel(b);
    return v ? ok({ data: travelOut(v) }) : fail(404, NOT_AVAILABLE); } },
  // #32 book an open scheduled travel: reserved for this taxi (data {message})
  accept_scheduled_travel: { fn: (b, t) => { const v = scheduledTravel(b);
    if (!v || v.state !== 'scheduled') return fail(409, NOT_AVAILABLE);
    v.state = 'reserved'; v.taxi_id = t._id;
    return ok({ data: { message: 'The travel has been booked for you' } }); } },
  // #28 the scheduled travels this taxi has booked, one page (data call)
  claimed_schedule_travel_list_req: { fn: (b, t) => ok({ data: pageOf(state.travels.filter((v) => v.state === 'reserved'
    && sameId(v.taxi_id, t._id)), b).map(travelOut) }) },
  // #29 give a booked scheduled travel back: open again (data {message})
  cancel_scheduled_travel: { fn: (b, t) => { const v = scheduledTravel(b);
    if (!v || v.state !== 'reserved' || !sameId(v.taxi_id, t._id)) return fail(409, NOT_AVAILABLE);
    v.state = 'scheduled'; v.taxi_id = '';
    return ok({ data: { message: 'Your booking has been cancelled' } }); } },
  // #18 one travel, any state (accepted scheduled travel detail); result false = unknown travel
  gettravelinfo: { fn: (b) => { const v = findTravel(b.travel_id);
    return v ? ok({ travel_data: travelOut(v) }) : fail(404, 'Unknown travel', { travel_data: {} }); } },
  // #19 masked call: data true only with secure_call on, for this taxi's travel (or an offline request it
  // may take) and one of the travel's numbers
  secure_call: { fn: (b, t) => { const v = findTravel(b.travel_id), digits = (x) => str(x).replace(/\D/g, '');
    const n = digits(b.phone_number);
    const ok1 = !!state.config.secure_call && !!v && (sameId(v.taxi_id, t._id) || v.state === 'taxi_not_found') && !!n
      && [v.customer_phone_number, v.receiver.phone_number, v.someone_else.phone_number].some((x) => digits(x) === n);
    return ok1 ? done() : fail(409, 'The call cannot be connected'); } },
  // #33 offline requests (travels no taxi took), newest first, one page; only taxi_not_found ones can be taken
  offline_request_list_req: { fn: (b) => ok({ data: pageOf(state.travels.filter((v) => v.was_offline_request).reverse(), b)
    .map(requestOut) }) },
  // #35 this taxi's past travels, newest first, one page
  travel_list_req: { fn: (b, t) => ok({ data: pageOf(state.travels.filter((v) => sameId(v.taxi_id, t._id)
    && ENDED.includes(v.state)).reverse(), b).map(travelOut) }) },
  // #7 income of the finished travels of today, the last 7 and the last 30 days; navigation = how many travels
  income_info: { fn: (b, t) => {
    const day = new Date(); day.setHours(0, 0, 0, 0);
    const period = (since) => {
      const vs = state.travels.filter((v) => sameId(v.taxi_id, t._id) && ['finished', 'finish_commented'].includes(v.state)
        && v.finished_at >= since);
      return { income: vs.reduce((sum, v) => sum + int(v.factor.income), 0), navigation: vs.length,
        message: vs.length + (vs.length === 1 ? ' travel' : ' travels') };
    };
    return ok({ data: { today: period(day.getTime()), week: period(Date.now() - 7 * 86400000),
      month: period(Date.now() - 30 * 86400000) } });
  } },
  // #8 the taxi's messages (its own and those to all), newest first, one page (1-based)
  notifications_list_req: { fn: (b, t) => {
    const list = state.messages.filter((m) => !str(m.taxi_id) || sameId(m.taxi_id, t._id)).sort((x, y) => int(y.id) - int(x.id));
    return ok({ push_list: pageOf(list, b)
      .map((m) => ({ id: str(m.id), title: str(m.title), text: str(m.text), date: str(m.date) })) });
  } },
  // #9 the newest message the driver has seen (no new-message flag for it and older ones)
  update_last_pushed_message: { fn: (b, t) => {
    t.last_pushed_message = Math.max(int(t.last_pushed_message), int(b.last_pushed_message));
    return ok({ data: true });
  } },
  // #4 bank account: IBAN ("sheba") of 24 characters without spaces, and a bank name
  change_account_info: { fn: (b, t) => {
    const sheba = str(b.sheba_number).replace(/\s/g, ''), bank = str(b.account_bank).trim();
    if (sheba.length !== 24) return fail(400, 'The IBAN must have 24 characters');
    if (!bank) return fail(400, 'Enter the name of your bank');
    t.bank = { account_name: str(b.account_name).trim(), account_bank: bank, sheba_number: sheba };
    return done();
  } },
  // #34 the taxi's completed wallet transactions, newest first, one page (1-based; data call)
  transaction_list_req: { fn: (b, t) => {
    const list = state.transactions.filter((x) => sameId(x.taxi_id, t._id) && x.status === 'paid').reverse();
    return ok({ data: pageOf(list, b).map((x) => ({ full_date: str(x.full_date),
      transaction_payment_cost: int(x.amount), description_long: str(x.description_long), turnover_type: str(x.turnover_type) })) });
  } },
  // #15 a stored travel's current data, any state (service poll on every fix); result false = unknown travel
  gettravelupdateinfo: { fn: (b) => {
    const v = findTravel(b.travel_id);
    return v ? ok({ travel_data: travelOut(v) }) : fail(404, 'Unknown travel', { travel_data: {} });
  } },
  // #16 without a stored travel: the open offer to this taxi, else its active travel; result false if none
  getnewtravelinfo: { fn: (b, t) => {
    const v = state.travels.find((x) => isOpenOffer(x, t)) || findTravel(t.current_travel_id);
    return v ? ok({ travel_data: travelOut(v) }) : fail(404, 'No travel', { travel_data: {} });
  } },
  // #17 online time with the positions sampled meanwhile ([[lng, lat], ...], longitude first)
  send_online_time: { fn: (b, t) => {
    t.online_seconds += Math.max(0, int(b.duration));
    for (const pt of arr(b.location)) if (Array.isArray(pt) && pt.length >= 2)
      t.location_samples.push({ lat: Number(pt[1]) || 0, lng: Number(pt[0]) || 0, at: Date.now() });
    return done();
  } },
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
  // #5 change password: the new password and its repeat must be equal and longer than 4 characters
  change_pass_info: { fn: (b, t) => {
    const password = str(b.password), repeat = str(b.re_password);
    if (password !== repeat) return fail(400, 'The new password and its repeat are not the same');
    if (password.trim().length <= 4) return fail(400, 'The password must be longer than 4 characters');
    t.password = password;
    return done();
  } },
  // #6 about page (data call): config.about
  about_us_req: { fn: () => ok({ data: { image_url: str(state.config.about.image_url), text: str(state.config.about.text),
    primary_link: str(state.config.about.primary_link), secondary_link: str(state.config.about.secondary_link),
    social_media: arr(state.config.about.social_media).map((m) => ({ logo: str(m.logo), address: str(m.address) })) } }) },
  // #21 push id of the driver's device
  send_push_id: { fn: (b, t) => {
    if (!str(b.player_id)) return fail(400, 'No push id');
    t.player_id = str(b.player_id);
    return done();
  } },
  // #27 app options; answered without a valid token too (may be called before login; no per-taxi data then)
  get_app_option: { open: true, fn: (b) => appOptions(b, authTaxi(b)) },
  // #24 wallet top-up: a pending payment and the gateway page that pays it
  first_payment_request: { fn: (b, t, req) => {
    const amount = int(b.amount);
    if (amount < 100) return fail(400, 'The amount must be at least 100', { payment_result: 'The amount must be at least 100' });
    const tx = addTransaction(t, 'topup', amount, 'creditor', 'Wallet top-up', 'pending');
    return ok({ payment_result: payUrl(req, tx.id), transaction_id: tx.id });
  } },
  // #25 after the gateway: a paid payment is applied once; new credit as wallet_data.money
  customer_paymentverification: { fn: (b, t) => {
    const tx = state.transactions.find((x) => x.id === str(b.transaction_id) && sameId(x.taxi_id, t._id));
    if (!tx) return fail(404, 'Unknown payment');
    if (tx.status !== 'paid') return fail(409, 'The payment was not completed');
    if (!tx.applied) applyPayment(t, tx);
    return ok({ message: 'Payment received', wallet_data: { money: t.credit } });
  } },
  // #36 plans (data call)
  subscription_plans: { fn: () => ok({ data: state.config.subscription_plans }) },
  // #26 buy a plan: from the credit when it covers the cost, else through the gateway
  subscription_payment_request: { fn: (b, t, req) => {
    const plan = state.config.subscription_plans.find((p) => str(p.id) === str(b.subscription_id));
    if (!plan) return fail(404, 'Unknown plan', { payment_type: 'wallet' });
    const cost = int(plan.plan_cost);
    if (cost <= t.credit) {
      t.credit -= cost;
      const tx = addTransaction(t, 'subscription', cost, 'debtor', 'Subscription ' + str(plan.plan_name), 'paid', { plan_id: str(plan.id) });
      return ok({ payment_type: 'wallet', payment_result: '', transaction_id: tx.id, taxi_data: { credit: t.credit },
        subscription: activatePlan(t, plan) });
    }
    const tx = addTransaction(t, 'subscription', cost, 'debtor', 'Subscription ' + str(plan.plan_name), 'pending', { plan_id: str(plan.id) });
    return ok({ payment_type: 'online', payment_result: payUrl(req, tx.id), transaction_id: tx.id,
      taxi_data: { credit: t.credit }, subscription: t.subscription });
  } },
  // #39 demand heat map (data call): the origins of the travels that still wait for a driver
  heat_map_req: { fn: () => ok({ data: state.travels
    .filter((v) => ['searching', 'taxi_founded', 'taxi_not_found', 'put_off_searching'].includes(v.state)
      && (v.source_lat || v.source_lan))
    .map((v) => ({ lat: v.source_lat, lng: v.source_lan })) }) },
  // #38 pay (part of) the contract debt through the gateway
  contract_debt_payment_request: { fn: (b, t, req) => {
    const amount = int(b.amount);
    if (amount <= 0 || amount > t.contract.debt) return fail(400, 'No debt to pay for this amount', { payment_result: 'No debt to pay for this amount' });
    const tx = addTransaction(t, 'contract', amount, 'creditor', 'Contract debt payment', 'pending');
    return ok({ payment_result: payUrl(req, tx.id), transaction_id: tx.id });
  } },
};

// ---------------------------------------------------------------- admin / test operations (not called by the app)
const publicState = () => ({ ...state,
  bound_sockets: Object.fromEntries([...sockets].map(([id, set]) => [id, set.size])) });
const ADMIN = {
  // the customer paid a travel online: body travel_id; its driver gets travel_is_paid ({result: travel})
  mark_paid: (b) => {
    const v = findTravel(b.travel_id);
    if (!v) return fail(404, 'no such travel');
    v.is_paid = true;
    if (v.taxi_id) emitToTaxi(v.taxi_id, 'travel_is_paid', { result: travelOut(v) });
    return ok({ data: travelOut(v) });
  },
  // the customer changed a travel's options: body travel_id, options; its driver gets travel_options_changed ({result: travel})
  change_options: (b) => {
    const v = findTravel(b.travel_id);
    if (!v) return fail(404, 'no such travel');
    v.options = arr(b.options);
    if (v.taxi_id) emitToTaxi(v.taxi_id, 'travel_options_changed', { result: travelOut(v) });
    return ok({ data: travelOut(v) });
  },
  // every socket connection is dropped by the server, as a lost network drops it (the app connects again on its next emit)
  drop_sockets: () => { io.disconnectSockets(); return done(); },
  // settings (DEFAULT_CONFIG keys), merged over the current ones, e.g. {"secure_call": true}
  config: (b) => ok({ data: mergeConfig(state.config, b) }),
  // a message to one taxi (taxi_id) or to all (no taxi_id): body title, text; id = next number, date = now
  message: (b) => {
    const m = { id: state.messages.reduce((n, x) => Math.max(n, int(x.id)), 0) + 1, title: str(b.title), text: str(b.text),
      date: str(b.date) || new Date().toISOString().slice(0, 16).replace('T', ' '), taxi_id: str(b.taxi_id) };
    state.messages.push(m);
    return ok({ data: m });
  },
  // a completed wallet transaction of a taxi: body taxi_id, amount, turnover_type (debtor/creditor), description_long
  transaction: (b) => {
    const t = findTaxi(b.taxi_id);
    if (!t) return fail(404, 'no such taxi');
    return ok({ data: addTransaction(t, str(b.kind) || 'income', int(b.amount), str(b.turnover_type) || 'creditor',
      str(b.description_long), 'paid') });
  },
  // a travel of a taxi that finished with this income: body taxi_id, income, finished_at (ms; default now), travel fields
  finished_travel: (b) => {
    const t = findTaxi(b.taxi_id);
    if (!t) return fail(404, 'no such taxi');
    const v = makeTravel({ ...b, taxi_id: t._id, state: 'finished', factor: { income: int(b.income) },
      finished_at: int(b.finished_at) || Date.now() });
    state.travels.push(v);
    return ok({ data: travelOut(v) });
  },
  // customer / support cancel of a travel (§5.2): body travel_id; the assigned taxi is freed and gets
  // customer_canceled_travel / support_canceled_travel (travel id, taxi id) — only that taxi
  customer_cancel: (b) => cancelTravel(b, 'customer'),
  support_cancel: (b) => cancelTravel(b, 'support'),
  // offer a travel to one driver: new-travel goes to that taxi only (§5.2 taxi_founded). Body: taxi_id and the
  // travel's §3.3 fields (a new travel), or travel_id of a known travel to offer it again.
  offer_travel: (b) => {
    const t = findTaxi(b.taxi_id);
    if (!t) return fail(404, 'no such taxi');
    const { taxi_id, ...f } = b;
    let v = findTravel(b.travel_id || b._id);
    if (!v) { v = makeTravel(f); state.travels.push(v); }
    offerTravel(v, t);
    return ok({ data: travelOut(v) });
  },
  // another driver takes the travel (as if that driver had accepted it): body travel_id, taxi_id
  take_travel: (b) => {
    const v = findTravel(b.travel_id), t = findTaxi(b.taxi_id);
    if (!v || !t) return fail(404, 'no such travel or taxi');
    v.state = 'taxi_confirmed'; v.taxi_id = t._id; v.offer_expires_at = 0; t.current_travel_id = v._id;
    return ok({ data: travelOut(v) });
  },
  // a customer's travel request that no driver has been offered yet: body its §3.3 fields (state default searching)
  travel: (b) => {
    const v = makeTravel(b);
    state.travels.push(v);
    return ok({ data: travelOut(v) });
  },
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
  // billing gateway: mark a pending payment paid (by transaction_id, else the taxi's latest pending one)
  pay: (b) => {
    const tx = str(b.transaction_id) ? state.transactions.find((x) => x.id === str(b.transaction_id))
      : state.transactions.filter((x) => x.status === 'pending' && sameId(x.taxi_id, b.taxi_id)).pop();
    if (!tx) return fail(404, 'no such payment');
    if (tx.status === 'pending') tx.status = 'paid';
    return ok({ data: tx });
  },
  // the about page (#6): body fields replace those of config.about
  about: (b) => { Object.assign(state.config.about, b); return ok({ data: state.config.about }); },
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

// The billing gateway stand-in: the page a payment address points to. It shows the payment and its state and
// never pays it (only ADMIN.pay does).
function payPage(res, id) {
  const tx = state.transactions.find((x) => x.id === id);
  const text = tx ? `<h1>Payment ${tx.id}</h1><p>${tx.description_long}: ${tx.amount}</p><p>Status: ${tx.status === 'pending' ? 'unpaid' : tx.status}</p>`
    : '<h1>Unknown payment</h1>';
  res.writeHead(tx ? 200 : 404, { 'Content-Type': 'text/html; charset=utf-8', 'Cache-Control': 'no-store' });
  res.end('<!doctype html><html><body>' + text + '</body></html>');
}

// Images the app loads from BASE_URL + "/" + <relative path> (about image, social media logos, avatars, option
// icons): files under stubs/server/files.
const FILES = require('path').join(__dirname, 'files');
function sendFile(res, p) {
  const f = require('path').join(FILES, p);
  if (!f.startsWith(FILES + require('path').sep) || !fs.existsSync(f) || !fs.statSync(f).isFile())
    return send(res, 404, fail(404, 'no such file: /' + p));
  const types = { '.png': 'image/png', '.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.webp': 'image/webp' };
  res.writeHead(200, { 'Content-Type': types[require('path').extname(f).toLowerCase()] || 'application/octet-stream',
    'Cache-Control': 'no-store' });
  res.end(fs.readFileSync(f));
}

async function onRequest(req, res) {
  const url = new URL('http://localhost' + req.url); // not new URL(req.url, base): '//x' would be a host
  const path = url.pathname.replace(/^\/+/, '').replace(/\/+$/, ''); // also accepts `//path`
  const admin = path.startsWith('admin/') ? ADMIN[path.slice(6)] : undefined;
  if (req.method === 'GET' && path.startsWith('pay/')) return payPage(res, path.slice(4));
  if (req.method === 'GET') return sendFile(res, path);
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
      reply = !api.open && !taxi ? fail(403, BAD_TOKEN) : api.fn(b, taxi, req);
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
