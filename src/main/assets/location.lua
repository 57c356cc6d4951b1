-- Location filter of LocService: filterLocation calls filter(previous, current) for every fix.
-- current is the new fix, previous the last fix this filter kept (nil before the first); both are
-- LuaPos: lat, lng (degrees), speed, provider ("gps" or "network"), accuracy (metres), locTime (s).
-- Returns true to keep the fix. A fix is dropped when it is too coarse, not newer than the last
-- kept one, or reached from it faster than MAX_SPEED (AppConfig.getMaxSpeed).

local MAX_SPEED = 120      -- km/h
local MAX_ACCURACY = 200   -- metres

-- Great-circle distance in metres.
local function distance(a, b)
    local rad = math.pi / 180
    local dlat = (b.lat - a.lat) * rad
    local dlng = (b.lng - a.lng) * rad
    local h = math.sin(dlat / 2) ^ 2 + math.cos(a.lat * rad) * math.cos(b.lat * rad) * math.sin(dlng / 2) ^ 2
    return 2 * 6378137 * math.asin(math.sqrt(h))
end

function filter(previous, current)
    if current.accuracy > MAX_ACCURACY then
        return false
    end
    if previous == nil then
        return true
    end
    local seconds = current.locTime - previous.locTime
    if seconds <= 0 then
        return false
    end
    return distance(previous, current) / seconds * 3.6 <= MAX_SPEED
end
