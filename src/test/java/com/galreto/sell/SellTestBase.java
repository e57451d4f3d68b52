/*
 * Shared base for the controller tests. It boots the whole Spring context with sell.database set
 * to sell_test and injects a MockMvc bound to that context. Its helpers build fixtures along the
 * paths the application itself uses: products through the /seller/product/save endpoint, orders
 * through OrderMasterService.create, and sellers straight through their repository. Subclasses
 * chain saveProduct, then createOrder and saveSeller, and never wire anything themselves.
 */
package com.galreto.sell;

import com.galreto.sell.dto.OrderDTO;
import com.galreto.sell.entity.OrderDetail;
import com.galreto.sell.entity.SellerInfo;
import com.galreto.sell.respository.SellerInfoRepository;
import com.galreto.sell.service.OrderMasterService;
import com.galreto.sell.utils.KeyUtil;
import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 测试基类：整个应用跑在 MariaDB（库 sell_test）、Redis 和 stubs/ 的替身上，通过 MockMvc 调用控制器
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "sell.database=sell_test")
@AutoConfigureMockMvc
public abstract class SellTestBase {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected OrderMasterService orderMasterService;

    @Autowired
    protected SellerInfoRepository sellerInfoRepository;

    /**
     * No status is checked here, so a refusal answered as {code, msg} still returns normally and
     * callers must assert on $.code themselves.
     */
    protected ResultActions post(String url, String json) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * The value at the path is rendered with toString, so numbers and objects come back as text;
     * JsonPath throws if the path is absent.
     */
    protected String read(ResultActions resultActions, String path) throws Exception {
        return JsonPath.read(resultActions.andReturn().getResponse().getContentAsString(), path).toString();
    }

    /** 通过保存接口建一个商品，单价2.50，返回商品id */
    protected String saveProduct(String productName, int stock) throws Exception {
        // The name is spliced in without escaping, so it must not contain quotes. If the save is
        // refused, there is no $.data.productId and read throws.
        return read(post("/seller/product/save", "{\"productName\":\"" + productName + "\",\"productPrice\":\"2.50\","
                + "\"productStock\":" + stock + ",\"categoryType\":7,\"smallModelPhoto\":[{\"url\":\"s.jpg\"}],"
                + "\"superModelPhoto\":[{\"url\":\"b.jpg\"}],\"size\":[\"S\",\"M\"],\"color\":[\"red\"]}"), "$.data.productId");
    }

    /** 通过 OrderMasterService.create 下单 */
    protected OrderDTO createOrder(String productId, int quantity) {
        // Only the product and quantity are set on the line. The tests expect create to fill in
        // the name, price and order amount.
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setProductId(productId);
        orderDetail.setProductQuantity(quantity);
        List<OrderDetail> orderDetailList = new ArrayList<>();
        orderDetailList.add(orderDetail);
        OrderDTO orderDTO = new OrderDTO();
        orderDTO.setBuyerName("买家");
        orderDTO.setBuyerOpenid("buyer-openid");
        orderDTO.setOrderDetailList(orderDetailList);
        return orderMasterService.create(orderDTO);
    }

    /** 卖家由外部写入数据库 */
    protected SellerInfo saveSeller(String nickname) {
        SellerInfo sellerInfo = new SellerInfo();
        // The openId is derived from a fresh unique key, so calls with the same nickname still
        // give distinct sellers. For key k, openId is openid-k.
        sellerInfo.setSellerId(KeyUtil.getUniqueKey());
        sellerInfo.setOpenId("openid-" + sellerInfo.getSellerId());
        sellerInfo.setNickname(nickname);
        sellerInfo.setHeadImgUrl("http://img/" + nickname + ".png");
        return sellerInfoRepository.save(sellerInfo);
    }
}
