/*
 * Declares cart storage: saving one cart line from a CartDTO, bulk deletion by the cart ids in a
 * DTO list, and lookups by open id, by cart id or of all carts.
 */
package com.galreto.sell.service;

import com.galreto.sell.dto.CartDTO;
import com.galreto.sell.entity.ShoppingCart;

import java.util.List;

//存储、删除和查询购物车对象
public interface ShoppingCartService {
    ShoppingCart save(CartDTO carts);
    public void deleteShoppingCartByCartIdIn(List<CartDTO> cartIds);
    public List<ShoppingCart> findByOpenId(String openId);
    public List<ShoppingCart> findByCartId(String cartId);
    public List<ShoppingCart> findAll();
}
