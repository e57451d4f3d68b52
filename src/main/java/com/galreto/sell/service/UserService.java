/*
 * Declares saving a user and finding a user by name.
 */
package com.galreto.sell.service;

import com.galreto.sell.entity.User;

public interface UserService {
    public void save(User user);
    public User findByName(String name);
}
