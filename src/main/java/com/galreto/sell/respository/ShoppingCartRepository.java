/*
 * JPA repository for ShoppingCart rows: every line belonging to an openId, a lookup by cartId and
 * a bulk delete by cart ids.
 */
package com.galreto.sell.respository;

import com.galreto.sell.entity.ShoppingCart;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ShoppingCartRepository extends JpaRepository<ShoppingCart,String> {


    List<ShoppingCart> findByOpenId(String openId);

    /**
     * cartId is the key, so this list holds at most one cart.
     */
    List<ShoppingCart> findByCartId(String cartId);


   void deleteShoppingCartByCartIdIn(List<String> cartIds);

}
