// Stand-in for the app's backend (its real server can't be had here): a small HTTP server on
// 127.0.0.1 that answers each action (ac=) the app sends, in the JSON shapes of the app's beans,
// from the request's parameters and what earlier requests stored in memory.
package com.tellerel.standin

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.zip.CRC32
import java.util.zip.Deflater
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class StandInServer(private val secretKey: String = "YOUR_SECRET_KEY") {
    class Fail(message: String) : Exception(message)

    class User(val uid: String, var userName: String, var password: String, val inviter: String?) {
        var phone = ""
        var email = ""
        var nickname = ""
        var coins = 0.0
        var points = 0
        var onlineMinutes = 0
        var realName = ""
        var alipay = ""
        var activated = false
        val inviteCode = "I$uid"
        val addresses = LinkedHashMap<String, String>()
        val favorites = LinkedHashMap<String, Int>()
        val smalls = LinkedHashMap<String, String>()
        val gifts = LinkedHashMap<String, String>()
        val log = ArrayList<Map<String, Any>>()
        var task: Task? = null
        var endedTask: Task? = null
    }

    class Task(val id: String, val template: Map<String, Any>) {
        var daysDone = 0
    }

    class Listing(val id: String, val owner: User, val type: Int, var amount: Int, val price: Double, val time: String) {
        var alipay = ""
        var approved = true
    }

    class Order(val id: String, val listing: Listing, val buyer: User, val seller: User, val amount: Int) {
        var paid = false
        var done = false
        var cancelled = false
        val time: String = stamp()
        val alipay = listing.alipay
    }

    private val gson = Gson()
    private val http = MockWebServer()
    private var nextId = 10001
    private val users = LinkedHashMap<String, User>()
    private val codes = LinkedHashMap<String, Pair<String, String>>()
    private val listings = ArrayList<Listing>()
    private val orders = ArrayList<Order>()
    private val products = ArrayList<Map<String, String>>()
    private val prices = ArrayList<Map<String, Any>>()
    private var sentCodes = 0

    /** Task templates: name, daily minutes, days, daily award, cost to activate, deduction on ending. */
    private val taskTemplates = listOf(
        mapOf("id" to "1", "name" to "初级", "renwu" to "30", "day" to "10", "award" to "2", "51c" to "10", "kouchu" to "5", "type" to 0),
        mapOf("id" to "2", "name" to "中级", "renwu" to "60", "day" to "20", "award" to "5", "51c" to "50", "kouchu" to "20", "type" to 1)
    )
    private val gameTypes = listOf("手游", "BT", "折扣", "H5")
    private val teamActivationCost = 10

    /** The configuration value that the config action hands the app (AppSettings.config). */
    var appConfig = 0

    val baseUrl: String get() = "http://127.0.0.1:${http.port}"

    /** The verification code last sent to a phone or e-mail, as a user would read it. */
    fun sentCode(target: String): String? = codes.values.lastOrNull { it.first == target }?.second

    fun start(port: Int = 0): StandInServer {
        http.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        http.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        val params = HashMap<String, String>()
        parse(request.requestUrl?.encodedQuery, params)
        parse(request.body.readUtf8(), params)
        val path = request.requestUrl?.encodedPath.orEmpty()
        val (type, body) = when {
            path.startsWith("/files/") && path.endsWith(".apk") -> "application/vnd.android.package-archive" to apk(path)
            path.startsWith("/files/") -> "image/png" to png(path)
            params["ct"] == "aznews" -> html("资讯 ${params["id"]}", "资讯正文 ${params["id"]}")
            else -> "application/json; charset=utf-8" to answer((params["ac"] ?: params["ct"].orEmpty()).trimEnd('/'), params)
        }
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(body))
    }

    private fun parse(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.contains('=') }?.forEach {
            into[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
    }

    private fun html(title: String, text: String) =
        "text/html; charset=utf-8" to "<html><head><title>$title</title></head><body><h1>$title</h1><p>$text</p></body></html>".toByteArray()

    private fun answer(ac: String, p: Map<String, String>): ByteArray {
        val reply: Any = try {
            when (ac) {
                "c51_online" -> return user(p).onlineMinutes.toString().toByteArray()
                "c51_jihuoxh" -> return teamActivationCost.toString().toByteArray()
                "h5game", "c51_shuoming" -> return html(if (ac == "h5game") "H5游戏 ${need(p, "gid")}" else "说明", "type ${p["type"]}").second
                else -> act(ac, p)
            }
        } catch (e: Fail) {
            mapOf("code" to 0, "message" to (e.message ?: ""))
        }
        return gson.toJson(reply).toByteArray()
    }

    private fun need(p: Map<String, String>, key: String): String {
        val value = p[key]
        if (value.isNullOrEmpty()) throw Fail("缺少参数 $key")
        return value
    }

    private fun int(p: Map<String, String>, key: String) = need(p, key).toIntOrNull() ?: throw Fail("参数 $key 不是数字")

    private fun user(p: Map<String, String>) = users[need(p, "uid")] ?: throw Fail("用户不存在")

    private fun ok(data: Any?, message: String = "成功") = mapOf("code" to 1, "data" to data, "message" to message)

    private fun page(all: List<Any>, p: Int, size: Int = 10): Map<String, Any> {
        val pages = maxOf(1, (all.size + size - 1) / size)
        val rows = all.drop((p - 1) * size).take(size)
        if (p > pages) return mapOf("code" to 0, "message" to "没有更多了")
        return mapOf("code" to 1, "data" to rows, "message" to "成功", "p" to p + 1, "max_p" to pages)
    }

    private fun newId() = (nextId++).toString()

    private fun register(name: String, password: String, inviteCode: String?): User {
        if (users.values.any { it.userName == name }) throw Fail("用户名已存在")
        val inviter = users.values.firstOrNull { it.inviteCode == inviteCode }
        val user = User(newId(), name, password, inviter?.uid)
        users[user.uid] = user
        return user
    }

    private fun sendCode(target: String): String {
        val session = "S${++sentCodes}"
        codes[session] = target to "1" + md5(target + session).filter { it.isDigit() }.padEnd(5, '0').take(5)
        return session
    }

    private fun checkCode(p: Map<String, String>, target: String) {
        val sent = codes[need(p, "sessionid")]
        if (sent == null || sent.first != target || sent.second != need(p, "code")) throw Fail("验证码错误")
        codes.remove(p["sessionid"])
    }

    private fun decrypt(value: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(MessageDigest.getInstance("MD5").digest(secretKey.toByteArray()), "AES"))
        return String(cipher.doFinal(Base64.getDecoder().decode(value)))
    }

    private fun logEntry(user: User, coins: Double, what: String) {
        user.coins += coins
        user.log.add(mapOf("51c" to fmt(coins), "id" to newId(), "time" to stamp(), "type" to what, "uid" to user.uid, "income" to (coins >= 0)))
    }

    private fun face(name: String) = "$baseUrl/files/face-$name.png"

    private fun game(type: Int, list: Int, n: Int) = mapOf(
        "id" to "$type$list$n", "gid" to "$type$list$n", "name" to "${gameTypes[type]}游戏${list * 100 + n}",
        "summary" to "第${n}款${gameTypes[type]}游戏", "icon" to "$baseUrl/files/game-$type$list$n.png",
        "image" to "$baseUrl/files/ad-$type$list$n.png", "biaoqian" to if (n % 2 == 0) listOf("热门", "新服") else emptyList(),
        "zhekou" to if (type == 2) "${5 + n % 5}折" else "10折", "system_type" to if (type == 3) 2 else 1,
        "size" to "${100 + n}", "type" to gameTypes[type], "number" to "${n * 37}", "shangjia" to if (n % 3 == 0) "已上线" else "预约中",
        "shoufa" to "12-${10 + n % 18}", "item_type" to 0
    )

    private fun games(type: Int, list: Int) = (1..25).map { game(type, list, it) }

    private fun deal(order: Order, viewer: User): Map<String, Any> {
        val other = if (viewer === order.buyer) order.seller else order.buyer
        return mapOf(
            "id" to order.id, "oid" to "OTC${order.id}", "51c" to order.amount.toString(), "unit_price" to fmt(order.listing.price),
            "money" to fmt(order.amount * order.listing.price), "user_name" to other.userName, "face" to face(other.uid),
            "qq" to other.phone, "name" to order.seller.realName, "alipay" to order.alipay, "weixin" to "",
            "status" to if (order.done) "1" else "0", "status_1" to if (order.paid) "1" else "0", "status_2" to if (order.done) "1" else "0",
            "order_time" to order.time, "type" to order.listing.type.toString(), "chengjiao" to doneCount(other).toString()
        )
    }

    private fun doneCount(user: User) = orders.count { it.done && (it.buyer === user || it.seller === user) }

    private fun listingRow(l: Listing) = mapOf(
        "id" to l.id, "51c" to l.amount.toString(), "face" to face(l.owner.uid), "user_name" to l.owner.userName,
        "chengjiao" to doneCount(l.owner).toString(), "money" to fmt(l.price), "time" to l.time, "xianliang" to l.amount.toString(),
        "alipay" to if (l.alipay.isNotEmpty()) "1" else "0", "weixin" to "0", "type" to l.type.toString(),
        "status" to if (l.approved) "1" else "0", "order_time" to l.time, "goods_id" to l.id
    )

    private fun renwu(task: Task) = task.template + mapOf("id" to task.id, "day_ok" to task.daysDone.toString())

    private fun teamBean(u: User, status: Int) = mapOf(
        "user_id" to u.uid, "user_name" to u.userName, "dengji" to level(u), "jihuo" to if (u.activated) "1" else "0",
        "online1" to "今日${u.onlineMinutes}分钟", "online2" to if (u.task != null) "任务中" else "无任务", "itemStatus" to status
    )

    private fun team(u: User) = users.values.filter { it.inviter == u.uid }

    private fun level(u: User) = "V${1 + team(u).count { it.activated } / 3}"

    private fun act(ac: String, p: Map<String, String>): Any = when (ac) {
        "username_reg" -> ok(register(need(p, "user_name"), need(p, "passwd"), p["member_id"]).uid.toInt())
        "mobile_code", "email_code" -> ok(sendCode(need(p, if (ac == "mobile_code") "phone" else "email")), "验证码已发送")
        "mobile_reg" -> {
            val phone = need(p, "phone")
            checkCode(p, phone)
            val user = register(phone, need(p, "passwd"), p["member_id"])
            user.phone = phone
            ok(user.uid.toInt())
        }
        "login" -> {
            val name = need(p, "user_name")
            val user = users.values.firstOrNull { it.userName == name || it.phone == name } ?: throw Fail("用户不存在")
            if (user.password != need(p, "passwd")) throw Fail("密码错误")
            ok(user.uid)
        }
        "azwxlogin" -> {
            val name = "wx_" + need(p, "openid")
            ok((users.values.firstOrNull { it.userName == name } ?: register(name, "", null)).uid)
        }
        "shiwan" -> mapOf("code" to 1, "uid" to register("guest" + (nextId), "", null).uid, "member_id" to p["member_id"].orEmpty())
        "account" -> {
            user(p)
            ok(mapOf("nav" to listOf("我的礼包", "我的收藏", "我的地址", "51C任务").mapIndexed { i, n -> mapOf("name" to n, "icon" to "$baseUrl/files/nav-$i.png") }))
        }
        "account_info" -> user(p).let { ok(mapOf("uid" to it.uid, "user_name" to it.userName, "nickname" to it.nickname, "phone" to it.phone, "email" to it.email)) }
        "re_info" -> {
            val u = user(p)
            u.nickname = decrypt(need(p, "value"))
            ok(mapOf("uid" to u.uid, "nickname" to u.nickname), "修改成功")
        }
        "anquan" -> user(p).let { ok(mapOf("phone" to it.phone, "email" to it.email, "passwd" to if (it.password.isEmpty()) "0" else "1")) }
        "address_add" -> user(p).let { it.addresses[newId()] = need(p, "value"); ok(null, "添加成功") }
        "address_edit", "address_del" -> {
            val u = user(p)
            val id = need(p, "id")
            if (!u.addresses.containsKey(id)) throw Fail("地址不存在")
            if (ac == "address_del") u.addresses.remove(id) else u.addresses[id] = need(p, "value")
            mapOf("code" to 1, "data" to emptyList<Any>(), "message" to if (ac == "address_del") "删除成功" else "修改成功", "p" to 1, "max_p" to 1)
        }
        "my_address" -> page(user(p).addresses.map { (id, v) -> mapOf("id" to id, "value" to v) }, 1, 100)
        "shoucang_add" -> user(p).let { it.favorites[need(p, "id")] = int(p, "type"); ok("", "收藏成功") }
        "shoucang_del" -> user(p).let { if (it.favorites.remove(need(p, "id")) == null) throw Fail("未收藏"); ok("", "已取消收藏") }
        "mycollect" -> user(p).let { u -> page(u.favorites.map { (id, t) -> mapOf("id" to id, "type" to t) }, int(p, "type"), int(p, "p")) }
        "edit_passwd" -> {
            val u = user(p)
            if (u.password != p["oldpasswd"]) throw Fail("原密码错误")
            if (need(p, "passwd") != p["repasswd"]) throw Fail("两次密码不一致")
            u.password = p.getValue("passwd")
            ok("", "修改成功")
        }
        "re_passwd" -> {
            val target = p["phone"].takeUnless { it.isNullOrEmpty() } ?: need(p, "email")
            val u = users.values.firstOrNull { it.phone == target || it.email == target } ?: throw Fail("用户不存在")
            checkCode(p, target)
            u.password = need(p, "passwd")
            ok("", "密码已重置")
        }
        "bind_code" -> { user(p); ok(sendCode(need(p, "phone")), "验证码已发送") }
        "bind_email_code" -> { user(p); ok(sendCode(need(p, "email")), "验证码已发送") }
        "bind_phone", "bind_email" -> {
            val u = user(p)
            val key = if (ac == "bind_phone") "phone" else "email"
            checkCode(p, need(p, key))
            if (key == "phone") u.phone = p.getValue(key) else u.email = p.getValue(key)
            ok("绑定成功")
        }
        "remove_mobile", "remove_email" -> {
            val u = user(p)
            val key = if (ac == "remove_mobile") "phone" else "email"
            val bound = if (key == "phone") u.phone else u.email
            if (bound.isEmpty() || bound != need(p, key)) throw Fail("未绑定该账号")
            checkCode(p, bound)
            if (key == "phone") u.phone = "" else u.email = ""
            ok("", "解绑成功")
        }
        "mybind" -> user(p).let { u -> page(listOfNotNull(u.phone.takeIf { it.isNotEmpty() }, u.email.takeIf { it.isNotEmpty() }).map { mapOf("value" to it) }, 1, 100) }
        "small_search" -> user(p).let { u -> page(listOf(mapOf("uid" to u.uid, "data" to u.smalls.map { (gid, name) -> mapOf("gid" to gid, "gname" to name) })), 1) }
        "small_del" -> user(p).let { if (it.smalls.remove(need(p, "id")) == null) throw Fail("小号不存在"); ok("", "删除成功") }
        "mylb" -> user(p).let { u -> page(u.gifts.map { (id, code) -> mapOf("id" to id, "code" to code) }, 1, 100) }
        "get_lb" -> {
            val u = user(p)
            val id = need(p, "id")
            ok(u.gifts.getOrPut(id) { md5(u.uid + id).take(10).uppercase() }, "领取成功")
        }
        "myorder", "point" -> user(p).let { u ->
            val rows = u.log.map { mapOf("time" to it["time"], "point" to it["51c"], "type" to it["type"]) }
            if (ac == "myorder") page(rows, int(p, "type"), int(p, "p")) else page(rows, int(p, "p"))
        }
        "config" -> ok(mapOf("config" to appConfig, "data" to gameTypes.mapIndexed { i, n -> mapOf("type" to i, "name" to n) }))
        "welcome" -> ok(mapOf("image" to "$baseUrl/files/welcome.png"))
        "isupdate" -> {
            val current = need(p, "versionCode").toLong()
            ok(mapOf("versionCode" to current + 1, "new_version" to "1.${current + 1}", "update_log" to "<b>1.${current + 1}</b><br/>修复问题",
                "apk_file_url" to "$baseUrl/files/app-${current + 1}.apk"))
        }
        "index" -> index(p)
        "game_info" -> {
            val id = need(p, "id")
            val found = (gameTypes.indices).flatMap { t -> (0..2).flatMap { games(t, it) } }.firstOrNull { it["id"] == id } ?: throw Fail("游戏不存在")
            ok(mapOf("id" to id, "name" to found["name"], "icon" to found["icon"], "summary" to found["summary"]))
        }
        "paihang", "fenlei_game" -> page(games(int(p, "type").coerceIn(0, 3), 0).sortedByDescending { it["number"].toString().toInt() }, int(p, "p"))
        "kaifu" -> page(games(int(p, "type").coerceIn(0, 3), 1).mapIndexed { i, g -> mapOf("gname" to g["name"], "sname" to "${i + 1}服", "time" to "12-${10 + i % 18} 10:00") }, int(p, "p"))
        "shiming" -> {
            val u = user(p)
            val idCard = need(p, "idcard")
            if (idCard.length != 18) throw Fail("身份证号格式错误")
            u.realName = need(p, "name")
            ok("", "认证成功")
        }
        "trade_add" -> {
            user(p)
            listOf("name", "introduction", "gname", "gid", "money").forEach { need(p, it) }
            products.add(p.toMap())
            ok("", "发布成功,请等待审核")
        }
        "c51_friend" -> user(p).let { u ->
            ok(mapOf("num" to team(u).size.toString(), "point" to u.points.toString(), "51c" to fmt(u.coins), "code" to u.inviteCode,
                "url" to "$baseUrl/?ct=app&ac=reg&code=${u.inviteCode}"))
        }
        else -> otc(ac, p)
    }

    private fun index(p: Map<String, String>): Any {
        val type = int(p, "type").coerceIn(0, 3)
        val lists = if (p.containsKey("p")) {
            val tab = int(p, "t").coerceIn(0, 2)
            val pg = page(games(type, tab), int(p, "p"))
            listOf(mapOf("list" to pg["data"], "p" to pg["p"], "max_p" to pg["max_p"]))
        } else {
            (0..2).map { tab -> page(games(type, tab), 1).let { mapOf("list" to it["data"], "p" to it["p"], "max_p" to it["max_p"]) } }
        }
        val all = games(type, 0)
        return mapOf(
            "code" to "1", "message" to "成功",
            "banner" to all.take(3).map { mapOf("image" to it["image"], "gid" to it["id"]) },
            "news" to all.take(4).mapIndexed { i, g -> mapOf("id" to "${type}0$i", "title" to "${g["name"]}开服公告") },
            "jingpin" to all.take(5), "data" to lists
        )
    }

    private fun findOrder(p: Map<String, String>, u: User): Order =
        orders.firstOrNull { it.id == need(p, "id") && (it.buyer === u || it.seller === u) && !it.cancelled } ?: throw Fail("订单不存在")

    private fun otc(ac: String, p: Map<String, String>): Any = when (ac) {
        "c51_jiaoyi" -> user(p).let { u ->
            ok(mapOf("51c" to fmt(u.coins), "face" to face(u.uid), "user_name" to u.userName, "chengjiao" to doneCount(u).toString(), "unit_price" to prices.takeLast(7)))
        }
        "c51_payment" -> user(p).let { u ->
            if (u.realName.isEmpty()) mapOf("code" to 2, "message" to "请先实名认证")
            else ok(mapOf("alipay" to u.alipay, "weixin" to "", "name" to u.realName))
        }
        "c51_add", "c51_add2" -> {
            val u = user(p)
            val num = int(p, "num")
            val price = need(p, "money").toDoubleOrNull() ?: throw Fail("单价错误")
            if (num <= 0 || price <= 0) throw Fail("数量和单价须大于0")
            val listing = Listing(newId(), u, if (ac == "c51_add") 1 else 0, num, price, stamp())
            if (ac == "c51_add") {
                if (u.coins < num) throw Fail("51C余额不足")
                listing.alipay = need(p, "alipay")
                u.alipay = listing.alipay
                logEntry(u, -num.toDouble(), "挂单冻结")
            }
            listings.add(listing)
            ok("", "发布成功")
        }
        "c51_jiaoyi_list" -> {
            val type = int(p, "type")
            page(listings.filter { it.type == type && it.amount > 0 }.reversed().map { listingRow(it) }, int(p, "p"))
        }
        "c51_purchase", "c51_sellout" -> {
            val u = user(p)
            val num = int(p, "num")
            val listing = listings.firstOrNull { it.id == need(p, "id") && it.amount > 0 } ?: throw Fail("挂单不存在")
            if (listing.owner === u) throw Fail("不能与自己交易")
            if (num <= 0 || num > listing.amount) throw Fail("数量超出挂单数量")
            if (ac == "c51_sellout") {
                if (listing.type != 0) throw Fail("该挂单不是买单")
                if (u.coins < num) throw Fail("51C余额不足")
                u.alipay = need(p, "alipay")
                listing.alipay = u.alipay
                logEntry(u, -num.toDouble(), "卖出冻结")
            } else if (listing.type != 1) throw Fail("该挂单不是卖单")
            listing.amount -= num
            val order = if (ac == "c51_purchase") Order(newId(), listing, u, listing.owner, num) else Order(newId(), listing, listing.owner, u, num)
            orders.add(order)
            ok("", "下单成功")
        }
        "c51_myjiaoyi" -> {
            val u = user(p)
            val rows = when (int(p, "type")) {
                0 -> orders.filter { it.buyer === u && !it.cancelled }.map { deal(it, u) }
                1 -> orders.filter { it.seller === u && !it.cancelled }.map { deal(it, u) }
                else -> listings.filter { it.owner === u && it.amount > 0 }.map { listingRow(it) }
            }
            page(rows.reversed(), int(p, "p"))
        }
        "c51_JiaoyiInfo" -> user(p).let { u -> ok(deal(findOrder(p, u), u)) }
        "c51_pay" -> {
            val u = user(p)
            val order = findOrder(p, u)
            if (order.buyer !== u) throw Fail("只有买家可以付款")
            order.paid = true
            ok("", "已标记付款")
        }
        "c51_pay2" -> {
            val u = user(p)
            val order = findOrder(p, u)
            if (order.seller !== u) throw Fail("只有卖家可以确认")
            if (!order.paid) throw Fail("买家尚未付款")
            if (order.done) throw Fail("订单已完成")
            order.done = true
            logEntry(order.buyer, order.amount.toDouble(), "OTC买入")
            prices.add(mapOf("money" to order.listing.price, "time" to stamp().substring(5, 10)))
            ok("", "订单完成")
        }
        "c51_quxiao" -> {
            val u = user(p)
            val order = findOrder(p, u)
            if (order.done) throw Fail("订单已完成,不能取消")
            order.cancelled = true
            order.listing.amount += order.amount
            // A sale into a buy order froze the seller's own 51C, and a withdrawn sell listing no longer holds it.
            if (order.listing.type == 0 || order.listing !in listings) logEntry(order.seller, order.amount.toDouble(), "取消退回")
            ok("", "订单已取消")
        }
        "c51_mygoods_del" -> {
            val u = user(p)
            val listing = listings.firstOrNull { it.id == need(p, "id") && it.owner === u } ?: throw Fail("挂单不存在")
            if (listing.type == 1) logEntry(u, listing.amount.toDouble(), "挂单退回")
            listings.remove(listing)
            ok("", "已取消挂单")
        }
        "c51_log" -> {
            val u = user(p)
            val income = int(p, "type") == 0
            val rows = u.log.filter { it["income"] == income }.reversed()
            mapOf("code" to 1, "data" to rows, "message" to "成功", "p" to 2, "max_p" to 1)
        }
        else -> task(ac, p)
    }

    private fun task(ac: String, p: Map<String, String>): Any = when (ac) {
        "c51_renwu" -> user(p).let { u ->
            mapOf("code" to 1, "message" to "成功", "data" to mapOf(
                "51c" to fmt(u.coins), "dengji" to level(u), "face" to face(u.uid), "user_id" to u.uid,
                "renwu" to listOfNotNull(u.task?.let { renwu(it) }),
                "kejihuo" to if (u.task == null) taskTemplates else emptyList()
            ))
        }
        "c51_renwujihuo" -> {
            val u = user(p)
            val template = taskTemplates.firstOrNull { it["id"] == need(p, "id") } ?: throw Fail("任务不存在")
            if (u.task != null) throw Fail("已有进行中的任务")
            val cost = template.getValue("51c").toString().toDouble()
            if (u.coins < cost) throw Fail("51C余额不足")
            logEntry(u, -cost, "激活${template["name"]}任务")
            u.task = Task(newId(), template)
            u.activated = true
            ok("", "激活成功")
        }
        "c51_quxiao2" -> {
            val u = user(p)
            val current = u.task?.takeIf { it.id == need(p, "id") } ?: throw Fail("任务不存在")
            logEntry(u, -current.template.getValue("kouchu").toString().toDouble(), "取消${current.template["name"]}任务")
            u.endedTask = current
            u.task = null
            ok("", "任务已取消")
        }
        "c51_huifu" -> {
            val u = user(p)
            val ended = u.endedTask?.takeIf { it.id == need(p, "id") } ?: throw Fail("没有可恢复的任务")
            if (u.task != null) throw Fail("已有进行中的任务")
            u.task = ended
            u.endedTask = null
            ok("", "任务已恢复")
        }
        "c51_tongbu" -> {
            val u = user(p)
            u.onlineMinutes += int(p, "time") / 60
            u.task?.let { if (u.onlineMinutes >= it.template.getValue("renwu").toString().toInt()) it.daysDone = 1 }
            ok("", "同步成功")
        }
        "c51_tishi" -> {
            val u = user(p)
            val task = u.task ?: throw Fail("没有进行中的任务")
            ok("${task.template["name"]}任务今日还需在线${maxOf(0, task.template.getValue("renwu").toString().toInt() - u.onlineMinutes)}分钟")
        }
        "c51_myfriend" -> user(p).let { u ->
            val members = team(u)
            val head = teamBean(u, 0) + mapOf("tuijian" to members.size.toString(), "tuijian_max" to "10",
                "xiaji" to members.count { it.activated }.toString(), "xiaji_max" to "3", "next_dengji" to "V${2 + members.count { it.activated } / 3}")
            ok(mapOf("renwu" to head, "list" to members.map { teamBean(it, 2) }))
        }
        "c51_jihuo" -> {
            val u = user(p)
            val member = team(u).firstOrNull { it.uid == need(p, "jihuo_uid") } ?: throw Fail("不是您的团队成员")
            if (member.activated) throw Fail("该成员已激活")
            if (u.coins < teamActivationCost) throw Fail("51C余额不足")
            logEntry(u, -teamActivationCost.toDouble(), "激活成员${member.userName}")
            member.activated = true
            ok("", "激活成功")
        }
        else -> throw Fail("未知操作 $ac")
    }

    /** Gives a user 51C, as the portal's other income (game rewards) would. */
    fun grant(uid: String, coins: Double) = synchronized(this) { logEntry(users.getValue(uid), coins, "游戏奖励") }

    private fun apk(path: String): ByteArray = ByteArrayOutputStream().apply {
        val seed = path.toByteArray()
        repeat(64 * 1024) { write(seed[it % seed.size].toInt()) }
    }.toByteArray()

    /** A 16x16 PNG of one colour, taken from the file's name. */
    private fun png(path: String): ByteArray {
        val rgb = md5(path).take(6)
        val raw = ByteArrayOutputStream()
        repeat(16) { raw.write(0); repeat(16) { for (i in 0..2) raw.write(rgb.substring(i * 2, i * 2 + 2).toInt(16)) } }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(137.toByte(), 80, 78, 71, 13, 10, 26, 10))
        chunk(out, "IHDR", byteArrayOf(0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0))
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val buffer = ByteArray(4096)
        chunk(out, "IDAT", buffer.copyOf(deflater.deflate(buffer)))
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val len = data.size
        out.write(byteArrayOf((len shr 24).toByte(), (len shr 16).toByte(), (len shr 8).toByte(), len.toByte()))
        val crc = CRC32().apply { update(type.toByteArray()); update(data) }.value
        out.write(type.toByteArray())
        out.write(data)
        out.write(byteArrayOf((crc shr 24).toByte(), (crc shr 16).toByte(), (crc shr 8).toByte(), crc.toByte()))
    }

    companion object {
        fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        fun stamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        fun fmt(value: Double): String = if (value == Math.floor(value)) value.toLong().toString() else "%.2f".format(value)

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer().start(args.firstOrNull()?.toInt() ?: 0)
            println("stand-in server at ${server.baseUrl}")
        }
    }
}
