/*
 * Order service that stores an order's header (OrderMaster) and its detail lines in separate
 * repositories and moves orders through their status codes. create prices every line from current
 * product data, saves the lines and then the header, and lowers stock through ProductService.
 * cancel, finish and pay all require a NEW order and rewrite the whole header through update;
 * cancel also returns the stock. Lookups convert stored headers to OrderDTO, but only findOne also
 * loads the detail lines.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.dto.CartDTO;
import com.galreto.sell.dto.OrderDTO;
import com.galreto.sell.entity.OrderDetail;
import com.galreto.sell.entity.OrderMaster;
import com.galreto.sell.entity.ProductInfo;
import com.galreto.sell.enums.OrderStatusEnum;
import com.galreto.sell.enums.PayStatusEnum;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.respository.OrderDetailRepository;
import com.galreto.sell.respository.OrderMasterRepository;
import com.galreto.sell.service.OrderMasterService;
import com.galreto.sell.service.ProductService;
import com.galreto.sell.utils.KeyUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Every public method runs in one Spring transaction. UnityException must be unchecked, because
 * create throws it without declaring it, so Spring's default rollback applies. For example, a
 * missing product on the third line also undoes the detail rows already saved for the first two
 * lines.
 */
@Service
@Transactional
public class OrderMasterServiceImpl implements OrderMasterService {

    private static final Logger log = LoggerFactory.getLogger(OrderMasterServiceImpl.class);

    @Autowired
    private OrderMasterRepository orderMasterRepository;

    @Autowired
    private OrderDetailRepository orderDetailRepository;

    @Autowired
    private ProductService productService;

    /**
     * 创建订单：计算总价，写入订单详情和订单，扣库存
     */
    @Override
    public OrderDTO create(OrderDTO orderDTO) {
        // One id is generated up front and shared by the header and every detail line. This lets
        // the lines be saved, with their orderId set, before the header exists.
        String orderId = KeyUtil.getUniqueKey();
        BigDecimal orderAmount = BigDecimal.ZERO;
        // An empty detail list gives an order with amount zero. A null list fails here with
        // NullPointerException before anything is saved.
        for (OrderDetail orderDetail : orderDTO.getOrderDetailList()) {
            ProductInfo productInfo = productService.findOne(orderDetail.getProductId());
            // Only productId and productQuantity are taken from the client's line. A product that
            // findOne cannot find aborts the whole order with PRODUCT_NOT_EXIT.
            if (productInfo == null) {
                throw new UnityException(ResultExceptionEnum.PRODUCT_NOT_EXIT);
            }
            // The amount accumulates price times quantity as a BigDecimal. For example, lines of 2
            // x 3.50 and 1 x 4.00 give 0 + 7.00 + 4.00 = 11.00. A null quantity fails when it is
            // unboxed for new BigDecimal.
            orderAmount = productInfo.getProductPrice()
                    .multiply(new BigDecimal(orderDetail.getProductQuantity()))
                    .add(orderAmount);

            // Name, price and icon are overwritten from the product, so the stored line holds
            // catalogue values at order time whatever the client sent.
            orderDetail.setProductName(productInfo.getProductName());
            orderDetail.setProductPrice(productInfo.getProductPrice());
            orderDetail.setProductIcon(productInfo.getProductIcon());
            orderDetail.setDetailId(KeyUtil.getUniqueKey());
            orderDetail.setOrderId(orderId);
            orderDetailRepository.save(orderDetail);
        }

        OrderMaster orderMaster = new OrderMaster();
        // The id is set on the DTO before copying so that copyProperties carries it into the
        // header and the caller gets it back.
        orderDTO.setOrderId(orderId);
        // copyProperties also copies any orderAmount, orderStatus and payStatus sent by the
        // client. The three setters below must therefore run after it to replace those values.
        BeanUtils.copyProperties(orderDTO, orderMaster);
        orderMaster.setOrderAmount(orderAmount);
        orderMaster.setOrderStatus(OrderStatusEnum.NEW.getCode());
        orderMaster.setPayStatus(PayStatusEnum.WAIT.getCode());
        orderMasterRepository.save(orderMaster);

        // Stock is lowered last, after both saves. If this call throws, the transaction rolls the
        // saved rows back.
        productService.decIncreatStock(toCartDTOList(orderDTO));
        // Copying back hands the caller the computed amount and the NEW and WAIT codes that were
        // set on the header.
        BeanUtils.copyProperties(orderMaster, orderDTO);
        return orderDTO;
    }

    /**
     * 查询订单和详情，订单不存在时返回null
     */
    @Override
    public OrderDTO findOne(String orderId) {
        // A missing id gives null rather than an exception. deleteById depends on this null to
        // raise ORDER_NOT_EXIT.
        OrderMaster orderMaster = orderMasterRepository.findById(orderId).orElse(null);
        if (orderMaster == null) {
            return null;
        }
        OrderDTO orderDTO = convert(orderMaster);
        // Detail lines are fetched by orderId in a separate query. The findList methods below
        // never make this query.
        orderDTO.setOrderDetailList(orderDetailRepository.findByOrderId(orderId));
        return orderDTO;
    }

    @Override
    public Page<OrderDTO> findList(String buyerOpenid, Pageable pageable) {
        // Page.map converts each header while keeping the page's number, size and total count.
        return orderMasterRepository.findByBuyerOpenid(buyerOpenid, pageable).map(this::convert);
    }

    @Override
    public Page<OrderDTO> findList(Pageable pageable) {
        return orderMasterRepository.findAll(pageable).map(this::convert);
    }

    /**
     * 取消订单，返还库存
     */
    @Override
    public OrderDTO cancel(OrderDTO orderDTO) {
        // These checks read the status fields on the DTO passed in, not the stored row. The result
        // is correct only when the DTO matches the stored order, as one returned by findOne does.
        checkNew(orderDTO);
        // Without detail lines there is no quantity to return to stock, so the cancel is refused
        // with ORDER_DETAIL_EMPTY before any write.
        if (CollectionUtils.isEmpty(orderDTO.getOrderDetailList())) {
            log.error("[取消订单] 订单中无商品详情, orderDTO={}", orderDTO);
            throw new UnityException(ResultExceptionEnum.ORDER_DETAIL_EMPTY);
        }
        orderDTO.setOrderStatus(OrderStatusEnum.CANCEL.getCode());
        // update saves a header built from the whole DTO, so every header field is written back as
        // the DTO holds it, not only the status.
        update(orderDTO);
        // Stock is returned only after the status change is saved. Both writes share the
        // transaction.
        productService.increatStock(toCartDTOList(orderDTO));
        return orderDTO;
    }

    @Override
    public OrderDTO finish(OrderDTO orderDTO) {
        checkNew(orderDTO);
        orderDTO.setOrderStatus(OrderStatusEnum.FINISHED.getCode());
        update(orderDTO);
        return orderDTO;
    }

    @Override
    public OrderDTO pay(OrderDTO orderDTO) {
        checkNew(orderDTO);
        // This check stops an order already marked SUCCESS from being paid twice. Because equals
        // is called on the constant, a null payStatus also fails here.
        if (!PayStatusEnum.WAIT.getCode().equals(orderDTO.getPayStatus())) {
            log.error("[订单支付] 订单支付状态不正确, orderDTO={}", orderDTO);
            throw new UnityException(ResultExceptionEnum.PAY_STATUS_ERROT);
        }
        orderDTO.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        update(orderDTO);
        return orderDTO;
    }

    @Override
    public OrderDTO deleteById(String orderId) {
        // Reusing findOne loads the detail lines, so they can be deleted together with the header.
        OrderDTO orderDTO = findOne(orderId);
        if (orderDTO == null) {
            throw new UnityException(ResultExceptionEnum.ORDER_NOT_EXIT);
        }
        // Lines are removed before the header. The returned DTO still holds the deleted data.
        orderDetailRepository.deleteAll(orderDTO.getOrderDetailList());
        orderMasterRepository.deleteById(orderId);
        return orderDTO;
    }

    private void checkNew(OrderDTO orderDTO) {
        // With the constant on the left, a null orderStatus gives false and is rejected with
        // ORDER_STATUS_ERROR instead of a NullPointerException. For example, status 1 (FINISHED)
        // or 2 (CANCEL) fails here.
        if (!OrderStatusEnum.NEW.getCode().equals(orderDTO.getOrderStatus())) {
            log.error("[订单] 订单状态不正确, orderId={}, orderStatus={}", orderDTO.getOrderId(), orderDTO.getOrderStatus());
            throw new UnityException(ResultExceptionEnum.ORDER_STATUS_ERROR);
        }
    }

    /**
     * Builds a fresh OrderMaster from the DTO's same-named properties and saves it, so the stored
     * header takes its values from the DTO as a whole.
     */
    private void update(OrderDTO orderDTO) {
        OrderMaster orderMaster = new OrderMaster();
        BeanUtils.copyProperties(orderDTO, orderMaster);
        orderMasterRepository.save(orderMaster);
    }

    /**
     * Copies the same-named properties of a stored header into a new OrderDTO. Of the lookups,
     * only findOne adds the detail lines.
     */
    private OrderDTO convert(OrderMaster orderMaster) {
        OrderDTO orderDTO = new OrderDTO();
        BeanUtils.copyProperties(orderMaster, orderDTO);
        return orderDTO;
    }

    /**
     * Turns each detail line into a CartDTO of product id and quantity, the form ProductService
     * takes both for lowering and for returning stock. Lines are not merged, so two lines for the
     * same product give two entries.
     */
    private List<CartDTO> toCartDTOList(OrderDTO orderDTO) {
        return orderDTO.getOrderDetailList().stream()
                .map(e -> new CartDTO(e.getProductId(), e.getProductQuantity()))
                .collect(Collectors.toList());
    }
}
