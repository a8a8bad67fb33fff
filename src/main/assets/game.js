// The oracle game. The app sets app.Data and calls app.Controller.setupUI() once the page has loaded.
var app = {
  Data: null,
  Config: { soundEnabled: true },
  COLOURS: { weiss: '#ffffff', blau: '#2979ff', rot: '#e53935', gelb: '#fdd835', gruen: '#43a047',
             magenta: '#d500f9', orange: '#ff9100' }
};

function $(id) { return document.getElementById(id); }

// A small wrapper over the sound button: only the class changes that the app needs.
app.View = {
  $soundToggleBtn: {
    el: $('soundToggle'),
    addClass: function (name) { this.el.classList.add(name); return this; },
    removeClass: function (name) { this.el.classList.remove(name); return this; }
  }
};

app.Controller = {
  plucked: 0,
  petals: 0,

  // The colours that the flower type names, in order: petals first, then the centre.
  colours: function (type) {
    var found = [];
    type.split('_').forEach(function (word) {
      for (var name in app.COLOURS) {
        if (word.indexOf(name) === 0) found.push(app.COLOURS[name]);
      }
    });
    return found;
  },

  setupUI: function () {
    var data = app.Data, flower = $('flower'), c = app.Controller;
    var colours = c.colours(data.flowerType);
    var count = /_mit_(\d+)_/.exec(data.flowerType);
    c.petals = count ? parseInt(count[1], 10) : 12;
    c.plucked = 0;
    $('personName').textContent = data.personName;
    $('answer').textContent = '';
    $('end').style.display = 'none';
    flower.innerHTML = '';
    for (var i = 0; i < c.petals; i++) {
      var petal = document.createElement('div');
      petal.className = 'petal';
      petal.style.background = colours[0] || '#ffffff';
      petal.style.transform = 'rotate(' + (360 * i / c.petals) + 'deg)';
      petal.onclick = c.pluck;
      flower.appendChild(petal);
    }
    var centre = document.createElement('div');
    centre.id = 'centre';
    centre.style.background = colours[1] || '#fdd835';
    flower.appendChild(centre);
  },

  pluck: function (event) {
    var c = app.Controller, answers = app.Data.answers;
    event.target.parentNode.removeChild(event.target);
    c.plucked++;
    if (app.Config.soundEnabled) new Audio('file:///android_res/raw/sound_pflueck.wav').play();
    var answer = answers[Math.floor((c.plucked - 1) * answers.length / c.petals)];
    $('answer').textContent = answer;
    if (c.plucked === c.petals) {
      Android.onLastPetalDropped();
      $('shareMsg').textContent = app.Data.text.shareMsg;
      $('shareBtn').textContent = app.Data.text.shareBtn;
      $('shareBtn').onclick = function () { Android.onShareBtnTap(answer); };
      $('restartBtn').textContent = app.Data.text.restartBtn;
      $('restartBtn').onclick = function () { Android.onRestartBtnTap(); };
      $('end').style.display = 'block';
    }
  }
};

$('soundToggle').onclick = function () {
  app.Config.soundEnabled = !app.Config.soundEnabled;
  if (app.Config.soundEnabled) {
    app.View.$soundToggleBtn.removeClass('muted');
    Android.unmuteSound();
  } else {
    app.View.$soundToggleBtn.addClass('muted');
    Android.muteSound();
  }
};
