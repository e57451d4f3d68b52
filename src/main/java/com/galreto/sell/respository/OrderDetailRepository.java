/*
 * JPA repository for OrderDetail rows keyed by a String. It also extends JpaSpecificationExecutor,
 * so callers can run criteria queries built at runtime.
 */
package com.galreto.sell.respository;

import com.galreto.sell.entity.OrderDetail;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface OrderDetailRepository extends JpaRepository<OrderDetail,String>, JpaSpecificationExecutor<OrderDetail> {

    List<OrderDetail> findByOrderId(String orderId);


    /**
     * Same filter as the list overload above, but it returns a single page plus the total count of
     * matches. Ordering comes from pageable.
     */
    Page<OrderDetail> findByOrderId(String orderId, Pageable pageable);
}
