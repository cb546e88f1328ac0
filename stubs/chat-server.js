// Stand-in for the telvino chat and tracker service that the bundled com.telvino SDK talks to
// (dashboard.chatservice.example and dashboard.tracker.example): a socket.io 1.x server for the
// chat events and the form POSTs of device registration and push tracking, all kept in memory.
// GET /state answers what was recorded, as JSON. Usage: node chat-server.js [port] (or PORT=...).
'use strict';
const http = require('http');
const querystring = require('querystring');

const port = Number(process.argv[2] || process.env.PORT || 3001);
// devices: form of each register_user by device_id (with its userId); history: chat rows by userId
const state = { devices: {}, history: {}, online: [], pushes: [], engagements: [] };
const images = {};
let nextUser = 1;
let nextImage = 1;

function reply(res, status, body, type) {
  res.writeHead(status, { 'Content-Type': type || 'application/json' });
  res.end(type ? body : JSON.stringify(body));
}

function readForm(req, done) {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => done(querystring.parse(body)));
}

const server = http.createServer((req, res) => {
  const path = req.url.split('?')[0];
  if (req.method === 'POST' && path === '/register/register_user/') {
    return readForm(req, (form) => {
      const known = state.devices[form.device_id];
      form.userId = known ? known.userId : 'U' + nextUser++;
      state.devices[form.device_id] = form;
      reply(res, 200, { resp: { status: 'ok', msg: 'registered', userId: form.userId } });
    });
  }
  if (req.method === 'POST' && (path === '/gcm/track_push/' || path === '/gcm/track_user_engagement/')) {
    return readForm(req, (form) => {
      (path === '/gcm/track_push/' ? state.pushes : state.engagements).push(form);
      reply(res, 200, { resp: { status: 'ok' } });
    });
  }
  if (req.method === 'GET' && path === '/state') return reply(res, 200, state);
  const image = req.method === 'GET' && path.startsWith('/img/') && images[path.slice(5)];
  if (image) return reply(res, 200, image, 'image/png');
  reply(res, 404, { error: 'not found' });
});

const io = require('socket.io')(server);

function numUsers() {
  return Object.keys(io.sockets.sockets).filter((id) => io.sockets.sockets[id].username).length;
}

function store(userId, row) {
  if (!userId) return;
  row.timestamp = new Date().toISOString();
  (state.history[userId] = state.history[userId] || []).push(row);
}

// Kept in the sender's history as its own row and in each other joined user's history under the
// sender's name; sent on to every other connection.
function relay(socket, event, payload, row) {
  store(socket.userId, Object.assign({ c_msg: '1' }, row));
  Object.keys(io.sockets.sockets).forEach((id) => {
    const other = io.sockets.sockets[id];
    if (other === socket) return;
    if (other.userId !== socket.userId) store(other.userId, Object.assign({ c_msg: '0', admin_name: socket.username }, row));
    other.emit(event, payload);
  });
}

io.on('connection', (socket) => {
  const base = 'http://' + socket.request.headers.host + '/img/';
  socket.on('online', (who) => state.online.push(who));
  socket.on('join', (data) => {
    socket.userId = data && data.userId;
    socket.emit('join', { numUsers: numUsers() });
  });
  socket.on('add user', (username) => {
    socket.username = username;
    socket.emit('login', { numUsers: numUsers() });
  });
  socket.on('all data', (data) => {
    socket.emit('all data', { image_append_url: base, historyData: state.history[data && data.userId] || [] });
  });
  socket.on('new message', (message) => {
    relay(socket, 'new message', { username: socket.username, message: message }, { text: message });
  });
  socket.on('new image', (data) => {
    const name = nextImage++ + '.png';
    images[name] = data.image;
    relay(socket, 'new image', { username: socket.username, image: base + name }, { image: name });
  });
  socket.on('typing', () => socket.broadcast.emit('typing', { username: socket.username }));
  socket.on('stop typing', () => socket.broadcast.emit('stop typing', { username: socket.username }));
  socket.on('disconnect', () => {
    if (socket.username) socket.broadcast.emit('user left', { username: socket.username, numUsers: numUsers() });
  });
});

server.listen(port, '127.0.0.1', () => console.log('chat stand-in listening on ' + port));
