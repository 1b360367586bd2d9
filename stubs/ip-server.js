// Stand-in for the IP lookup web service (GET /service/getIpInfo.php?ip=A), answering from ip2region.
const http = require('http');
const IP2Region = require('ip2region').default;

const query = new IP2Region();

http.createServer((req, res) => {
    const url = new URL(req.url, 'http://localhost');
    const ip = url.searchParams.get('ip');
    const r = url.pathname === '/service/getIpInfo.php' && query.searchRaw(ip);
    if (!r) {
        return res.writeHead(404).end();
    }
    res.end(JSON.stringify({data: {country: r.country, area: r.region, region: r.province, city: r.city, isp: r.isp}}));
}).listen(process.env.PORT || 8080);
