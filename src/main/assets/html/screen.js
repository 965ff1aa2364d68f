/* Shared by the asset pages: the query parameters, the language rule and the saved screen JSON. */
var p = new URLSearchParams(location.search);
var lang = (p.get("lang") || "").toUpperCase();
function loc(t) {
  t = t || "";
  var i = t.indexOf("<" + lang + ">");
  if (i < 0) return t;
  t = t.substring(i + lang.length + 2);
  var j = t.search(/<[A-Z]{2}>/);
  return j < 0 ? t : t.substring(0, j);
}
/* Reads filePath + jsonData + ".json" (prefix: the way from this page's folder to html/); null when it cannot. */
function readScreen(prefix, done) {
  var x = new XMLHttpRequest();
  x.onreadystatechange = function () {
    if (x.readyState != 4) return;
    done((x.status == 200 || x.status == 0) && x.responseText ? JSON.parse(x.responseText) : null);
  };
  x.open("GET", prefix + p.get("filePath") + p.get("jsonData") + ".json");
  x.send();
}
